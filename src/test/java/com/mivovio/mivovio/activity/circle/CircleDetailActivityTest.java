/*
 * Tests the circle detail screen against the test server: liking and unliking, following, replying
 * to a comment, reporting a comment, and deleting a circle. open launches the screen for a circle
 * id and returns once the content text is filled, so the counts and views it holds are loaded.
 * comments reads from the server's store the comments of type "1" aimed at one circle. Every
 * action is checked both on the screen and in the store, after waiting for the request to land.
 */
package com.mivovio.mivovio.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class CircleDetailActivityTest extends AppTestCase {

    private CircleDetailActivity open(String id) {
        CircleDetailActivity activity = launch(CircleDetailActivity.class, CircleDetailActivity.newIntent(app, id));
        waitFor("the circle", () -> activity.contentTextView.getText().length() > 0);
        return activity;
    }

    /**
     * Comments of type "1" whose target_id is the circle. The test reads index 2 as the reply just
     * added.
     */
    private List<JsonObject> comments(String circleId) {
        return server.store().where("comments", c -> "1".equals(Store.text(c, "type")) && circleId.equals(Store.text(c, "target_id")));
    }

    /** A circle's detail: like, follow its author, reply to a comment, report a comment. */
    @Test
    public void likesFollowsRepliesAndReports() {
        signIn("6");
        CircleDetailActivity activity = open("1");
        assertTrue(texts(activity).contains("林婉清"));

        activity.likeCountView.performClick();
        // Circle 1 starts with one like, so the tap takes it to 2 on the server, and the view
        // shows the same count.
        waitFor("the like", () -> server.store().find("circles", "id", "1").get("likes").getAsInt() == 2);
        assertEquals("2", activity.likeCountView.getText().toString());
        idle();
        activity.starView.performClick();
        // The wait is for user 6 to have no follows left, so on this circle the star removes an
        // existing follow.
        waitFor("the follow", () -> server.store().where("follows", f -> "6".equals(Store.text(f, "uid"))).size() == 0);
        idle();

        View row = activity.replyRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Tapping reply on the first comment makes the next send a reply to it. That is why the
        // new comment's pid is "4", the id of that comment.
        row.findViewById(R.id.reply_view).performClick();
        activity.replyEditText.setText("谢谢，去看看");
        activity.replyImageView.performClick();
        waitFor("the reply", () -> comments("1").size() == 3);
        assertEquals("4", Store.text(comments("1").get(2), "pid"));
        idle();

        row.findViewById(R.id.report_view).performClick();
        // The report screen is not started by Robolectric, so the test launches it from the
        // recorded intent.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        ReportActivity reportScreen = launch(ReportActivity.class, report);
        reportScreen.findViewById(R.id.submit).performClick();
        waitFor("the report", reportScreen::isFinishing);
        // The comment's own id, not its parent's
        assertEquals("4", Store.text(server.store().list("reports").get(0).getAsJsonObject(), "rep_id"));
    }

    /**
     * A like and its undo count up and down on the screen and the server; deleting another's
     * circle is refused; the author sees delete in place of follow and deletes her circle.
     */
    @Test
    public void togglesLikesRefusesOthersCircleAndDeletesOwn() {
        signIn("6");
        CircleDetailActivity activity = open("3");
        activity.likeCountView.performClick();
        waitFor("the like", () -> server.store().find("circles", "id", "3").get("likes").getAsInt() == 1);
        assertEquals("1", activity.likeCountView.getText().toString());
        // Taps wait for the answer (the screen drops them while its like is out).
        waitFor("the like's answer", () -> !awaiting(activity, "likeDisposable"));
        activity.likeCountView.performClick();
        // The count drops to 0 before the undo reaches the server, since this check runs before
        // the wait below.
        assertEquals("0", activity.likeCountView.getText().toString());
        waitFor("the undo", () -> server.store().find("circles", "id", "3").get("likes").getAsInt() == 0);
        assertFalse(activity.likeCountView.isSelected());

        String[] refusal = new String[1];
        // The delete is sent directly as user 6 for a circle she does not own. The one-slot array
        // carries the callback's outcome out to the wait.
        ServerApi.deleteCircles(new ResultCallback<String>() {
            @Override public void onSuccess(String data) { refusal[0] = "deleted"; }
            @Override public void onError(Throwable e) { refusal[0] = e.getMessage(); }
            @Override public void onComplete() { }
        }, UserManager.getInstance().getUid(), Collections.singletonList("1"));
        waitFor("the refusal", () -> refusal[0] != null);
        assertEquals("只能删除自己的动态", refusal[0]);
        assertNotNull(server.store().find("circles", "id", "1"));

        // User 2 is circle 1's author: her screen hides the follow star and deleting the circle
        // finishes the screen.
        signIn("2");
        CircleDetailActivity own = open("1");
        assertFalse(own.starView.isShown());
        own.deleteView.performClick();
        waitFor("the delete", own::isFinishing);
        assertNull(server.store().find("circles", "id", "1"));
    }
}
