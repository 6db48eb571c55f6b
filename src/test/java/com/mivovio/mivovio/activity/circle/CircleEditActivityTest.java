/*
 * Tests the circle editing screen, where a signed-in user ticks her circles and deletes them in
 * one request. Every wait goes through loaded, which requires both the expected text and no
 * pending request, because the screen ignores delete taps while one is out. The results are
 * checked in the server's store and in the reloaded list.
 */
package com.mivovio.mivovio.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;

public class CircleEditActivityTest extends AppTestCase {

    /**
     * The circles are shown and no page is still coming (the list asks for the next page once it
     * shows the first; the screen drops taps on delete while a request is out).
     */
    private boolean loaded(CircleEditActivity activity, String circle) {
        // awaiting checks the screen's field named requestDisposable, which is set while a page
        // request is out.
        return texts(activity).contains(circle) && !awaiting(activity, "requestDisposable");
    }

    /** A talent ticks one of her circles among her days and deletes it. */
    @Test
    public void deletesTickedCircles() {
        signIn("2");
        CircleEditActivity activity = launch(CircleEditActivity.class, CircleEditActivity.newIntent(app));
        waitFor("her circles", () -> loaded(activity, "米色针织配碎花半裙，温柔又不费力。"));
        // The newest day's header, then its circle (circle 1).
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view).performClick();
        // Only the ticked circle is sent, so circle 2 of the same user survives.
        activity.submitButton.performClick();
        waitFor("the delete", () -> server.store().find("circles", "id", "1") == null);
        assertNotNull(server.store().find("circles", "id", "2"));
        // The reloaded list: her other circle without the deleted one.
        waitFor("the reload", () -> texts(activity).contains("白衬衫加阔腿裤，再配一只托特包就出门。")
                && !texts(activity).contains("米色针织配碎花半裙，温柔又不费力。"));
    }

    /** With nothing ticked nothing is deleted; "select all" ticks every circle and deletes them. */
    @Test
    public void nothingTickedDeletesNothingAndSelectAllDeletesAll() {
        signIn("3");
        CircleEditActivity activity = launch(CircleEditActivity.class, CircleEditActivity.newIntent(app));
        waitFor("his circles", () -> loaded(activity, "这双九十年代复刻终于到手，鞋盒都舍不得扔。"));
        // Submitting with nothing ticked sends nothing, so user 3 still has both circles.
        activity.submitButton.performClick();
        idle();
        assertEquals(2, server.store().where("circles", "uid", "3").size());

        // The title bar action is select all, which ticks both circles for the submit below.
        activity.findViewById(R.id.title_bar_action).performClick();
        activity.submitButton.performClick();
        waitFor("the delete", () -> server.store().where("circles", "uid", "3").isEmpty());
        // Only user 3's circles went, so the other users' four remain.
        assertEquals(4, server.store().list("circles").size());
    }
}
