/*
 * Tests BarrageView with live-room items. Items added from another thread reach the adapter only
 * after the main looper runs, in the order they arrived, and the list follows the newest unless
 * the viewer is scrolling. frame() runs pending main-thread work and then forces a 400x100 measure
 * and layout so visible positions can be read. text() binds a fresh holder, so the text at any
 * position can be read whether or not it is on screen.
 */
package com.mivovio.mivovio.view.barrage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.activity.live.BarrageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarrageViewTest {

    /**
     * The view package's BarrageItem is named in full because the simple name is imported for the
     * live-room type built here. The range is inclusive: messages(1, 3) gives "第1条" to "第3条".
     */
    private static List<com.mivovio.mivovio.view.barrage.BarrageItem> messages(int from, int to) {
        List<com.mivovio.mivovio.view.barrage.BarrageItem> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(new BarrageItem("u" + i, "观众" + i, "第" + i + "条", null));
        }
        return items;
    }

    private static void frame(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // With 20 px rows, this 100 px layout shows five rows.
        list.layout(0, 0, 400, 100);
    }

    @Test
    public void barragesQueueInOrderAndFollowTheNewestUnlessScrolled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BarrageView barrageView = new BarrageView(activity);
        barrageView.setBarrageGenerator(new BarrageGenerator() {
            @Override public View createView(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return view;
            }

            @Override public void bindView(View view, com.mivovio.mivovio.view.barrage.BarrageItem item) {
                ((TextView) view).setText(((BarrageItem) item).getContent());
            }
        });
        activity.setContentView(barrageView, new ViewGroup.LayoutParams(400, 100));
        RecyclerView list = (RecyclerView) barrageView.getChildAt(0);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();

        // Messages arrive on the IM's threads; they join the list on the main thread, in order.
        Thread im = new Thread(() -> barrageView.addBarrages(messages(1, 10)));
        im.start();
        im.join();
        // Still 0 after join: additions from another thread are posted to the main looper instead
        // of being applied right away.
        assertEquals(0, list.getAdapter().getItemCount());
        frame(list);
        barrageView.addBarrages(messages(11, 12));
        frame(list);
        // The 10 posted items plus the 2 added here.
        assertEquals(12, list.getAdapter().getItemCount());
        // Position 11 being the last fully visible row means the list scrolled to the newest.
        assertEquals(11, layout.findLastCompletelyVisibleItemPosition());
        assertEquals("第12条", ((TextView) layout.findViewByPosition(11)).getText().toString());
        // The posted batch comes before the batch added later on the main thread, each in its own
        // order.
        assertEquals(Arrays.asList("第1条", "第10条", "第11条"), Arrays.asList(text(list, 0), text(list, 9), text(list, 10)));

        // While the viewer scrolls back, new barrages don't pull the list away.
        list.scrollToPosition(0);
        frame(list);
        // Puts the list in a scrolling state just before the new barrage arrives.
        list.smoothScrollBy(0, 5);
        barrageView.addBarrages(messages(13, 13));
        list.stopScroll();
        frame(list);
        // The list stayed at the top instead of jumping to the new item, although the item was
        // still added.
        assertEquals(0, layout.findFirstVisibleItemPosition());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    private static String text(RecyclerView list, int position) {
        // View type 1 is arbitrary because the generator ignores the type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }
}
