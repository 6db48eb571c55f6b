/*
 * Covers the live screens: the upcoming-live page and its card, the live room, and the phone live
 * room. The tests use them for reminders, follows, goods pages, the cart and ended lives. Shared
 * helpers read shown toasts, force a list to lay out a row, name the next started activity and
 * find a pager's current fragment. StreamingTest also uses the row and toast helpers. Results are
 * checked in the store's reminders, follows and cart tables, and in what the screens show.
 */
package com.mivovio.mivovio.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.cart.ShoppingCartActivity;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveRoomsTest extends AppTestCase {

    /** The texts of the toasts shown (ToastUtils shows its text in a view of its own). */
    static List<String> toasts() {
        // Each toast's text is read from the message TextView inside its own view. A toast that
        // lacks such a view would fail here. Every toast shown so far is returned, so callers
        // check with contains.
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    /** A row of a list, scrolled to and laid out as the next frame would after a change. */
    static View row(View view, int position) {
        // The view must be a RecyclerView, or the cast throws.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.scrollToPosition(position);
        // Measuring at the current size and laying out runs a layout pass now, so the holder for
        // the scrolled-to position exists. Without it, findViewHolderForAdapterPosition can return
        // null right after a scroll or a data change.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY));
        recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(), recyclerView.getBottom());
        // A position past the adapter's end has no holder, so this line throws there.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static String started(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call gives the following one, or
        // null if nothing else was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private boolean follows(String uid, String other) {
        // True when the follows table has a row whose uid is uid and whose v_uid is other.
        return !server.store().where("follows", f -> uid.equals(Store.text(f, "uid"))
                && other.equals(Store.text(f, "v_uid"))).isEmpty();
    }

    /** The fragment that a pager shows at its current page. */
    private static Fragment page(FragmentActivity activity, ViewPager pager) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Among the fragments whose view sits directly in the pager, only a resumed one counts
            // as the current page. If none is resumed yet, the result is null, and the phone room
            // test waits for that to change.
            if (fragment.getView() != null && fragment.getView().getParent() == pager && fragment.isResumed()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void upcomingLiveRemindsAndFollows() {
        signIn("6");
        PrepareLiveActivity activity = launch(PrepareLiveActivity.class, PrepareLiveActivity.start(app, "1"));
        waitFor("the upcoming live", () -> texts(activity).containsAll(Arrays.asList("圣诞派对穿搭专场", "周子墨", "开播提醒")));
        TextView remind = activity.findViewById(R.id.remind_button);

        // One button toggles the reminder. The first tap stores one reminders row for user 6 and
        // changes the label, and the second tap removes the row and restores the label.
        remind.performClick();
        waitFor("the reminder", () -> "已提醒".contentEquals(remind.getText()));
        assertEquals(1, server.store().where("reminders", r -> "6".equals(Store.text(r, "uid"))).size());
        // idle lets the first tap's posted work finish before the second tap.
        idle();
        remind.performClick();
        waitFor("the reminder cancelled", () -> "开播提醒".contentEquals(remind.getText()));
        assertTrue(server.store().where("reminders", r -> "6".equals(Store.text(r, "uid"))).isEmpty());

        // 周子墨 (uid 3), the second talent, is not followed yet.
        row(activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.star_view).performClick();
        waitFor("the follow", () -> follows("6", "3"));
    }

    @Test
    public void upcomingLiveCardShowsItsGoodsAndTalents() {
        // There is no signIn, so the card loads without a user.
        FakeLiveActivity activity = launch(FakeLiveActivity.class, FakeLiveActivity.newIntent(app, "1"));
        waitFor("the goods page", () -> texts(activity).containsAll(Arrays.asList("圣诞派对穿搭专场", "商品", "达人", "真丝长款衬衫连衣裙")));
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // Row 0 of the first page is the first goods, and tapping it starts GoodsActivity.
        row(page(activity, pager).getView().findViewById(R.id.recycler_view), 0).performClick();
        assertEquals(GoodsActivity.class.getName(), started(activity));
        pager.setCurrentItem(1);
        waitFor("the talents page", () -> texts(activity).contains("周子墨"));
    }

    @Test
    public void liveRoomShowsChatGoodsAndTalents() {
        signIn("6");
        LiveActivity activity = launch(LiveActivity.class, LiveActivity.newIntent(app, "1"));
        waitFor("the room", () -> texts(activity).containsAll(Arrays.asList("聊天", "商品", "达人")));
        // The chat room can't be joined without an IM service.
        waitFor("the chat's error", () -> latestToast() != null);
        // The toast is passed as the assertion message, so a failure shows the text that actually
        // appeared.
        assertTrue(latestToast(), latestToast().startsWith("IM server unreachable"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        waitFor("the goods", () -> texts(activity).contains("水墨印花羊毛大衣"));
        row(page(activity, pager).getView().findViewById(R.id.recycler_view), 0).performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id travels as the goods_id.extra string, here 3 for this room's first goods.
        assertEquals("3", goods.getStringExtra("goods_id.extra"));

        pager.setCurrentItem(2);
        waitFor("the talents", () -> texts(activity).contains("周子墨"));
        // Row 1 is talent 3, whom user 6 does not follow yet. The star's selected state is waited
        // for separately, because it changes only after the follow request answers.
        row(page(activity, pager).getView().findViewById(R.id.recycler_view), 1).findViewById(R.id.star_view).performClick();
        waitFor("the follow", () -> follows("6", "3"));
        waitFor("the star", () -> row(page(activity, pager).getView().findViewById(R.id.recycler_view), 1)
                .findViewById(R.id.star_view).isSelected());

        activity.findViewById(R.id.shopping_cart_view).performClick();
        idle();
        // The cart view starts ShoppingCartActivity, and started reads it from the queue.
        assertEquals(ShoppingCartActivity.class.getName(), started(activity));
    }

    @Test
    public void phoneLiveRoomSellsItsGoodsAndShowsItsTalent() {
        signIn("1");
        PhoneLiveActivity activity = launch(PhoneLiveActivity.class, PhoneLiveActivity.start(app, "2"));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The room fragment appears only after the room loads, so page is polled until it stops
        // returning null.
        waitFor("the room", () -> page(activity, pager) != null);
        Fragment room = page(activity, pager);

        // Tapping the avatar adds the goods sheet as a child of the room fragment, so it is found
        // through the room's child manager and not the activity's.
        room.getView().findViewById(R.id.avatar_drawee_view).performClick();
        idle();
        Fragment sheet = room.getChildFragmentManager().findFragmentByTag("goods_fragment.tag");
        assertEquals("共1件商品", ((TextView) sheet.getView().findViewById(R.id.countText)).getText().toString());
        row(sheet.getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.add_cart_view).performClick();
        // The feature dialog is a child of the sheet, and its view comes later than the fragment,
        // so both are waited for before submitting.
        waitFor("the features", () -> sheet.getChildFragmentManager().findFragmentByTag("choose_feature.tag") != null
                && sheet.getChildFragmentManager().findFragmentByTag("choose_feature.tag").getView() != null);
        sheet.getChildFragmentManager().findFragmentByTag("choose_feature.tag").getView()
                .findViewById(R.id.submit_button).performClick();
        // Submitting without picks puts goods 6 in user 1's cart.
        waitFor("the cart", () -> !server.store().where("cart", c -> "1".equals(Store.text(c, "uid"))
                && "6".equals(Store.text(c, "goods_id"))).isEmpty());

        // Row 0 of the room's list opens the talent sheet, again as a child of the room fragment.
        row(room.getView().findViewById(R.id.recycler_view), 0).performClick();
        idle();
        Fragment talent = room.getChildFragmentManager().findFragmentByTag("fashioner_fragment.tag");
        assertEquals("林婉清", ((TextView) talent.getView().findViewById(R.id.titleTextView)).getText().toString());
        // 小薇 follows 林婉清 already: the star unfollows.
        talent.getView().findViewById(R.id.star_view).performClick();
        waitFor("the unfollow", () -> !follows("1", "2"));

        // Back does not leave at once. It opens a confirmation, and the positive button finishes
        // the activity.
        activity.onBackPressed();
        AlertDialog close = (AlertDialog) ShadowDialog.getLatestDialog();
        close.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endedLiveShowsNoRoom() {
        signIn("1");
        PhoneLiveActivity phone = launch(PhoneLiveActivity.class, PhoneLiveActivity.start(app, "9"));
        waitFor("the answer", () -> latestToast() != null);
        // For the ended live 9, the phone room shows this toast.
        assertEquals("直播已结束", latestToast());
        // The whole screen holds only the failure text and the retry button.
        assertEquals(Arrays.asList("加载失败", "重试"), texts(phone));

        LiveActivity live = launch(LiveActivity.class, LiveActivity.newIntent(app, "9"));
        idle();
        // LiveActivity for the same live never builds its chat tab.
        assertFalse(texts(live).contains("聊天"));
    }
}
