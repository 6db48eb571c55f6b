/*
 * Checks the main screen's live tab, index 2, against the stub server: which rows the list holds
 * and in what order, which activity each kind of row opens, that the lives still show with no
 * playbacks, and that after recreation the list's load-more asks for page 2. The last test wraps
 * the server's video_list action to record each request's page, and puts the original action back
 * in finally so later tests get the unwrapped handler.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.live.FakeLiveActivity;
import com.mivovio.mivovio.activity.live.LiveActivity;
import com.mivovio.mivovio.activity.live.PhoneLiveActivity;
import com.mivovio.mivovio.activity.main.MainActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;
import com.mivovio.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live tab (main's index 2): upcoming lives over the lives on and the playbacks. */
public class LiveTabTest extends MainTabTestCase {

    @Test
    public void liveTabShowsUpcomingLivesAndPlaybacks() {
        openTab(2);
        LiveFragment live = shown(LiveFragment.class);
        List<?> items = items(live, R.id.recycler_view);

        // Two lives on and three upcoming ones as cards, then the four playbacks.
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            MultiLiveEntity entity = (MultiLiveEntity) item;
            // Rows of type 8721 carry a live model and the others a playback model, so each row is
            // labelled with its type and that model's title.
            titles.add(entity.getItemType() + " " + (entity.getItemType() == 8721
                    ? entity.getLiveModel().getTitle() : entity.getPlaybackModel().getTitle()));
        }
        // Nine rows: five live cards first, then the four playbacks, so the first playback sits at
        // index 5.
        assertEquals(9, titles.size());
        assertEquals("8721 手机直播：真丝单品答疑", titles.get(0));
        assertEquals("8721 圣诞派对穿搭专场", titles.get(2));
        assertEquals("8722 秋季新品发布回放", titles.get(5));
        // The header's carousel: the list's first row.
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);
        // Row 0's view holds its own RecyclerView, the upcoming carousel, with three cards.
        RecyclerView upcoming = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        assertEquals(3, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void eachRowOpensItsScreen() {
        openTab(2);
        LiveFragment live = shown(LiveFragment.class);
        items(live, R.id.recycler_view);
        RecyclerView list = live.getView().findViewById(R.id.recycler_view);

        // A phone live, a studio live, an upcoming card (no stream: the fake live), a playback.
        List<String> opened = new ArrayList<>();
        // clickRow returns the intent the click started, and its component's class names the
        // screen that row opens.
        for (int row : new int[]{0, 1, 2, 5}) opened.add(clickRow(list, row).getComponent().getClassName());
        assertEquals(Arrays.asList(PhoneLiveActivity.class.getName(), LiveActivity.class.getName(),
                FakeLiveActivity.class.getName(), PlaybackDetailActivity.class.getName()), opened);
    }

    /** With no playbacks at all, the tab still shows the lives on and the upcoming cards. */
    @Test
    public void livesShowWithoutPlaybacks() {
        // Removing every playback leaves only the five live rows.
        server.store().remove("playbacks", playback -> true);
        openTab(2);
        assertEquals(5, items(shown(LiveFragment.class), R.id.recycler_view).size());
    }

    /** Recreated with its list restored, the tab's load-more asks for the page after the one shown. */
    @Test
    @SuppressWarnings("unchecked")
    public void restoredTabLoadsThePageAfterTheOneShown() throws ReflectiveOperationException {
        // The server's actions map is private, so reflection fetches the video_list handler for
        // the wrapper to delegate to.
        Field field = StubServer.class.getDeclaredField("actions");
        field.setAccessible(true);
        Map<String, StubServer.Action> actions = (Map<String, StubServer.Action>) field.get(server);
        StubServer.Action liveTab = actions.get("video_list");
        List<Integer> pages = new CopyOnWriteArrayList<>();
        server.on("video_list", req -> {
            // Records the requested page p, with 1 passed as its fallback, before delegating to
            // the original handler.
            pages.add(req.num("p", 1));
            return liveTab.handle(req);
        });
        // The activity is built through a controller so it can be recreated; main is reassigned
        // each time so the tab helpers act on the current instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(app)).setup();
        try {
            main = controller.get();
            mainTabs().getTabAt(2).select();
            idle();
            items(shown(LiveFragment.class), R.id.recycler_view);
            // The first display asks for page 1 only.
            assertEquals(Arrays.asList(1), pages);

            main = controller.recreate().get();
            mainTabs().getTabAt(2).select();
            idle();
            LiveFragment live = shown(LiveFragment.class);
            // After recreation the list holds all nine rows again with no new request counted, so
            // the rows come from the restored state.
            assertEquals(9, items(live, R.id.recycler_view).size());
            ((RecyclerView) live.getView().findViewById(R.id.recycler_view)).scrollBy(0, 100_000);
            waitFor("the next page", () -> pages.size() > 1 && !awaiting(live, "requestDisposable"));
            assertEquals(Arrays.asList(1, 2), pages);
        } finally {
            // Restoring the handler and closing the controller run even when an assertion fails.
            server.on("video_list", liveTab);
            controller.close();
        }
    }
}
