/*
 * Checks the designer list grouped under letter headers: jumping to a group with the side bar,
 * following a designer from a row, and opening the designer's page with the id in the intent.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.ShopTestCase;
import com.mivovio.server.Store;

import org.junit.Test;

public class DesignerListActivityTest extends ShopTestCase {

    /**
     * Searches only the rows currently attached to the RecyclerView, so the wanted row must
     * already be scrolled into view; a name not on screen ends the test with an AssertionError.
     */
    private static RecyclerView.ViewHolder row(DesignerListActivity activity, String name) {
        RecyclerView list = activity.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            android.widget.TextView text = holder.itemView.findViewById(R.id.name_text_view);
            if (text != null && name.equals(text.getText().toString())) return holder;
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void listsDesignersByLetterFollowsAndOpensOne() {
        signIn("1");
        DesignerListActivity activity = launch(DesignerListActivity.class, DesignerListActivity.getStartIntent(app));
        waitFor("the designers", () -> texts(activity).contains("阿若 ARUO"));
        // Groups A, B, J, M, S, each headed by its letter.
        assertTrue(texts(activity).toString(), texts(activity).subList(1, 5).containsAll(java.util.Arrays.asList("A", "阿若 ARUO", "B", "北屿 BEIYU")));

        // The side bar's last letter, S, scrolls its group into view.
        float y = activity.sideBar.getHeight() - 1;
        // A single ACTION_DOWN one pixel above the bottom edge lands on the side bar's last
        // letter.
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 1, y, 0));
        waitFor("the S group", () -> texts(activity).contains("S"));
        // Scrolling to position 10 and idling lays out the rows that row searches next.
        activity.recyclerView.scrollToPosition(10);
        idle();

        row(activity, "森野 SENYE").itemView.findViewById(R.id.star_view).performClick();
        waitFor("the follow", () -> !server.store().where("follows",
                f -> "1".equals(Store.text(f, "uid")) && "104".equals(Store.text(f, "v_uid"))).isEmpty());

        row(activity, "森野 SENYE").itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerInfoActivity.class.getName(), next.getComponent().getClassName());
        // The designer's id travels as the string extra id.extra.
        assertEquals("104", next.getStringExtra("id.extra"));
    }
}
