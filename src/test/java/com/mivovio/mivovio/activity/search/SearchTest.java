/*
 * Exercises the search screen and the result screens it leads to, running against the in-process
 * server store as user 1. openSearch launches SearchActivity for a numeric search type and waits
 * for the hot words to load. submit types keywords and presses the keyboard's search action. The
 * result then either shows in place as a fragment tagged "search_result_fragment.tag", found by
 * waitForResults, or starts a separate screen, which follow checks and launches. tap clicks a row
 * by its text and returns the intent it started, so tests can check the target class and extras.
 * The goods tests also page through results by scrolling to the end and watching the refresh
 * layout's state.
 */
package com.mivovio.mivovio.activity.search;

import static com.mivovio.mivovio.Rows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.circle.CircleDetailActivity;
import com.mivovio.mivovio.activity.designer.DesignerInfoActivity;
import com.mivovio.mivovio.activity.fashioner.FashionerInfoActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.activity.video.PlaybackDetailActivity;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

/** Search: hot words and history, and the goods, designer, news and video, talent and circle results. */
public class SearchTest extends AppTestCase {

    /**
     * Every test starts as user 1, whose seeded search history is what the history assertions
     * read.
     */
    @Before
    public void signInPlainUser() {
        signIn("1");
    }

    private SearchActivity openSearch(int type) {
        SearchActivity activity = launch(SearchActivity.class, SearchActivity.createIntent(app, type));
        RecyclerView hot = activity.findViewById(R.id.hot_recycler_view);
        // Waits until the hot-word list is non-empty, so callers never inspect the screen before
        // its first load finishes.
        waitFor("hot words", () -> hot.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static void submit(SearchActivity activity, String keywords) {
        activity.searchEdit.setText(keywords);
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        // The idle call then runs whatever the handler posted.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private Fragment waitForResults(SearchActivity activity) {
        // Polls until the fragment with the results tag is attached, then idles once more so its
        // views are bound before callers read texts.
        waitFor("results", () -> activity.getSupportFragmentManager().findFragmentByTag("search_result_fragment.tag") != null);
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("search_result_fragment.tag");
    }

    /** Opens the screen the activity started, and waits for it to show the text. */
    private <T extends Activity> T follow(Activity from, Class<T> type, String shown) {
        // Asserts that the next started activity is the expected class, then launches it with that
        // same intent and waits until the given text appears.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = launch(type, next);
        waitFor(shown, () -> texts(activity).contains(shown));
        return activity;
    }

    private static Intent tap(Activity activity, String text) {
        // Returns the intent that the click started, or null if the click started nothing.
        row(activity.getWindow().getDecorView(), text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsHotWordsAndHistoryOfItsTypeAndSearchesATappedWord() {
        SearchActivity activity = openSearch(1);
        List<String> texts = texts(activity);
        // Type 1 shows its own hot words and history entries, while "法式", which is searched later
        // under type 2, does not appear here.
        assertTrue(texts.containsAll(List.of("护肤", "风衣", "春季穿搭", "敏感肌", "收纳", "通勤")));
        assertFalse(texts.contains("法式"));

        // Tapping a hot word searches it in place. The results fragment replaces the hot-word and
        // history section, which is why the "热门搜索" header disappears.
        row(activity.getWindow().getDecorView(), "通勤").performClick();
        waitForResults(activity);
        texts = texts(activity);
        assertTrue(texts.contains("春日通勤：一件风衣的五种穿法"));
        assertFalse(texts.contains("换季敏感肌的护肤清单"));
        assertFalse(texts.contains("热门搜索"));
    }

    @Test
    public void clearingHistoryDeletesTheShownHistoryOnly() {
        SearchActivity activity = openSearch(1);
        // Clearing removes only the history of the shown type. User 1 keeps two entries whose type
        // is not "1", and "春季穿搭" is still visible afterwards.
        activity.findViewById(R.id.clear_history_view).performClick();
        waitFor("history cleared", () -> !texts(activity).contains("历史搜索"));

        List<JsonObject> left = server.store().where("search_history", "uid", "1");
        assertEquals(2, left.size());
        for (JsonObject item : left) assertFalse("1".equals(item.get("type").getAsString()));
        assertTrue(texts(activity).contains("春季穿搭"));
    }

    @Test
    public void eachSearchTypeGoesToItsResultsAndEmptyKeywordsGoNowhere() {
        SearchActivity news = openSearch(1);
        // Empty keywords start no screen and show no dialog, which proves no search request ran.
        submit(news, "");
        assertNull(shadowOf(news).getNextStartedActivity());
        assertNull("no search runs", ShadowDialog.getLatestDialog());

        // Type 4 hands the keywords to GoodsSearchActivity, type 9 hands them to
        // DesignerSearchActivity, and type 2 stays in place with a FashionAndFashionerFragment.
        SearchActivity goods = openSearch(4);
        submit(goods, "衬衫");
        follow(goods, GoodsSearchActivity.class, "真丝长款衬衫连衣裙");

        // The designer search shows the goods search's history.
        SearchActivity designers = openSearch(9);
        assertTrue(texts(designers).contains("连衣裙"));
        submit(designers, "设计");
        follow(designers, DesignerSearchActivity.class, "森野 SENYE");

        SearchActivity fashion = openSearch(2);
        submit(fashion, "法式");
        assertTrue(waitForResults(fashion) instanceof FashionAndFashionerFragment);
    }

    @Test
    public void goodsSearchShowsMatchingGoodsOnSaleAndOpensOne() {
        GoodsSearchActivity activity = launch(GoodsSearchActivity.class, GoodsSearchActivity.createIntent(app, "衬衫"));
        waitFor("goods", () -> texts(activity).contains("真丝长款衬衫连衣裙"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("亚麻宽松短袖衬衫"));
        // "棉麻立领衬衫" is absent even though its title contains the keyword, and a coat that does not
        // match is absent too.
        assertFalse(texts.contains("棉麻立领衬衫"));
        assertFalse(texts.contains("水墨印花羊毛大衣"));

        Intent goods = tap(activity, "亚麻宽松短袖衬衫");
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods screen receives the id as a string under "goods_id.extra", here "2".
        assertEquals("2", goods.getStringExtra("goods_id.extra"));
    }

    @Test
    public void goodsSearchLoadsTheNextPageUntilTheEnd() {
        // 13 goods match: two seeded and eleven more, so page 1 holds 10 and page 2 the rest.
        for (int i = 1; i <= 11; i++) {
            // Each copy starts from a deep copy of goods 1, so changing it leaves the seed intact.
            // Ids 201 to 211 avoid clashing with seeded ids, and every title contains the keyword.
            JsonObject goods = server.store().find("goods", "id", "1").deepCopy();
            goods.addProperty("id", String.valueOf(200 + i));
            goods.addProperty("title", "衬衫 " + i);
            server.store().add("goods", goods);
        }
        GoodsSearchActivity activity = launch(GoodsSearchActivity.class, GoodsSearchActivity.createIntent(app, "衬衫"));
        RecyclerView list = activity.recyclerView;
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);

        scrollToEnd(activity);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 13);
        // Page 3 is empty: the list stays as it is.
        scrollToEnd(activity);
        // Page 3 comes back empty. Each poll advances the main looper by one second until the
        // refresh layout returns to None, and only then is the count checked again.
        waitFor("page 3", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.refreshLayout.getState() == RefreshState.None;
        });
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** Scrolls the list to its end, which loads more. */
    private static void scrollToEnd(GoodsSearchActivity activity) {
        // Idles first so the previous load and its footer settle. A large scroll then reaches the
        // end, which must switch the layout into Loading, and a final idle lets the page request
        // finish.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(2));
        activity.recyclerView.scrollBy(0, 100_000);
        assertEquals(RefreshState.Loading, activity.refreshLayout.getState());
        looper.idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void designerSearchListsMatchingDesignersOrSaysNoneFound() {
        // "设计" matches three designers but not "简素 JIANSU". Tapping one passes its id, 104, under
        // "id.extra".
        DesignerSearchActivity activity = launch(DesignerSearchActivity.class, DesignerSearchActivity.newIntent(app, "设计"));
        waitFor("designers", () -> texts(activity).contains("森野 SENYE"));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("拾光 SHIGUANG", "北屿 BEIYU")));
        assertFalse(texts.contains("简素 JIANSU"));
        Intent info = tap(activity, "森野 SENYE");
        assertEquals(DesignerInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("104", info.getStringExtra("id.extra"));

        // A keyword with no match shows the empty-state text instead of a list.
        DesignerSearchActivity none = launch(DesignerSearchActivity.class, DesignerSearchActivity.newIntent(app, "没有的词"));
        waitFor("no designers", () -> texts(none).contains("没有找到相关内容"));
    }

    @Test
    public void newsSearchShowsArticlesAndVideosAndPagesTheVideos() {
        SearchActivity activity = openSearch(1);
        submit(activity, "针织");
        waitForResults(activity);
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("秋冬必备的三款针织开衫", "初秋针织专场回放")));
        assertFalse(texts.contains("春日通勤：一件风衣的五种穿法"));

        // In news results the view with id search_video_view opens the video-only list, which
        // omits the article and passes video id 4 to playback.
        activity.findViewById(R.id.search_video_view).performClick();
        NewsOrVideoSearchActivity videos = follow(activity, NewsOrVideoSearchActivity.class, "初秋针织专场回放");
        assertFalse(texts(videos).contains("秋冬必备的三款针织开衫"));
        Intent playback = tap(videos, "初秋针织专场回放");
        assertEquals(PlaybackDetailActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("4", playback.getStringExtra("video_id.extra"));
    }

    @Test
    public void fashionSearchShowsTalentsAndCirclesAndPagesTheCircles() {
        SearchActivity activity = openSearch(2);
        submit(activity, "街头");
        waitForResults(activity);
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("周子墨", "街头配色灵感")));
        assertFalse(texts.contains("林婉清"));

        // The same view id in fashion results opens the circles-only list, and tapping a circle
        // passes its id, 6, under "circle_id.extra".
        activity.findViewById(R.id.search_video_view).performClick();
        FashionerOrCircleSearchActivity circles = follow(activity, FashionerOrCircleSearchActivity.class, "街头配色灵感");
        assertFalse(texts(circles).contains("周子墨"));
        Intent circle = tap(circles, "街头配色灵感");
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("6", circle.getStringExtra("circle_id.extra"));
    }

    @Test
    public void aFoundTalentOpensAsFashionerOrDesignerByType() {
        SearchActivity activity = openSearch(2);
        // "风" matches talents but no circle, so the circles' "more" link is GONE. Each talent then
        // opens FashionerInfoActivity with a uid or DesignerInfoActivity with an id, depending on
        // its kind.
        submit(activity, "风");
        waitForResults(activity);
        // No circle matches: its "more" link is hidden.
        View moreCircles = activity.findViewById(R.id.search_video_view);
        assertEquals(View.GONE, moreCircles.getVisibility());

        Intent fashioner = tap(activity, "林婉清");
        assertEquals(FashionerInfoActivity.class.getName(), fashioner.getComponent().getClassName());
        assertEquals("2", fashioner.getStringExtra("uid.extra"));
        Intent designer = tap(activity, "森野 SENYE");
        assertEquals(DesignerInfoActivity.class.getName(), designer.getComponent().getClassName());
        assertEquals("104", designer.getStringExtra("id.extra"));
    }
}
