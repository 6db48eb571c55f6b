/*
 * Drives the report screen through Robolectric against the in-process server's store. Each test
 * opens the screen with ReportActivity's own intent for a report type and a target id, taps a
 * reason and an optional supplement, and submits. It then reads the stored report row to check the
 * content, type, target id and uid that were sent. The first test also follows the result screen
 * that appears after a successful report. The second test checks how many reasons each type lists,
 * that the supplement is dropped once its box is unticked, and that a refused report leaves the
 * screen open.
 */
package com.mivovio.mivovio.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.result.ReportResultActivity;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReportActivityTest extends AppTestCase {

    /**
     * Builds the launch intent with the activity's own factory, so the screen receives the type
     * and id extras exactly as the app passes them.
     */
    private ReportActivity open(int type, String id) {
        return launch(ReportActivity.class, ReportActivity.createIntent(app, type, id));
    }

    /** Pick a reason, add a supplement, submit; the result screen follows and closes. */
    @Test
    public void reportsWithReasonAndSupplementThenShowsResult() {
        signIn("6");
        ReportActivity activity = open(1, "3");
        // The RecyclerView binds holders only for visible rows, so the list scrolls to row 6 and
        // idles first; otherwise findViewHolderForAdapterPosition could return null.
        activity.recyclerView.scrollToPosition(6);
        idle();
        activity.recyclerView.findViewHolderForAdapterPosition(6).itemView.performClick();
        activity.reportSupplementCheck.performClick();
        activity.reportSupplementEdit.setText("图片盗用");
        activity.findViewById(R.id.submit).performClick();
        waitFor("the report", activity::isFinishing);

        JsonObject report = server.store().list("reports").get(0).getAsJsonObject();
        // The stored content is the reason text followed directly by the supplement, with no
        // separator: "内容不实" plus "图片盗用".
        assertEquals("内容不实图片盗用", Store.text(report, "content"));
        assertEquals("1", Store.text(report, "type"));
        assertEquals("3", Store.text(report, "rep_id"));
        assertEquals("6", Store.text(report, "uid"));
        assertEquals(ReportResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The result screen is launched directly with a null intent, since tapping its action
        // needs no extras.
        ReportResultActivity result = launch(ReportResultActivity.class, null);
        result.findViewById(R.id.action_view).performClick();
        assertTrue(result.isFinishing());
    }

    /**
     * The reasons follow the type (circles and lives add their own to the five common ones); the
     * supplement counts only while its box is ticked; a failed report keeps the screen open.
     */
    @Test
    public void reasonsByTypeSupplementOnlyWhenTickedAndFailureStays() {
        // Type 8 lists only the five common reasons, while type 544 lists seven, two more than the
        // common set.
        assertEquals(5, open(8, "2").recyclerView.getAdapter().getItemCount());
        assertEquals(7, open(544, "1").recyclerView.getAdapter().getItemCount());

        ReportActivity activity = open(2, "1");
        assertFalse(activity.reportSupplementEdit.isShown());
        // Ticking shows the supplement field and typing fills it, but ticking again unticks the
        // box, so "不算" must not reach the report.
        activity.reportSupplementCheck.performClick();
        activity.reportSupplementEdit.setText("不算");
        activity.reportSupplementCheck.performClick();
        // No user has signed in yet, so the submit is refused with a single toast. The screen
        // stays open and the store gets no report.
        activity.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> ShadowToast.shownToastCount() == 1);
        assertFalse(activity.isFinishing());
        assertEquals(0, server.store().list("reports").size());

        signIn("6");
        // The same screen is reused after sign-in. No reason was tapped, so the stored content is
        // the reason selected by default, and the unticked supplement is left out.
        activity.findViewById(R.id.submit).performClick();
        waitFor("the report", activity::isFinishing);
        assertEquals("色情低俗", Store.text(server.store().list("reports").get(0).getAsJsonObject(), "content"));
    }
}
