package com.mivovio.mivovio.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.report.ReportActivity;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.List;

public class CircleDetailActivityTest extends AppTestCase {

    private CircleDetailActivity open(String id) {
        CircleDetailActivity activity = launch(CircleDetailActivity.class, CircleDetailActivity.newIntent(app, id));
        waitFor("the circle", () -> activity.contentTextView.getText().length() > 0);
        return activity;
    }

    private List<JsonObject> comments(String circleId) {
        return server.store().where("comments", c -> "1".equals(Store.text(c, "type")) && circleId.equals(Store.text(c, "target_id")));
    }

    /** Job 4: a circle's detail: like, follow its author, reply to a comment, report a comment. */
    @Test
    public void likesFollowsRepliesAndReports() {
        signIn("6");
        CircleDetailActivity activity = open("1");
        assertTrue(texts(activity).contains("林婉清"));

        activity.likeCountView.performClick();
        waitFor("the like", () -> server.store().find("circles", "id", "1").get("likes").getAsInt() == 2);
        assertEquals("2", activity.likeCountView.getText().toString());
        idle();
        activity.starView.performClick();
        waitFor("the follow", () -> server.store().where("follows", f -> "6".equals(Store.text(f, "uid"))).size() == 0);
        idle();

        View row = activity.replyRecyclerView.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.reply_view).performClick();
        activity.replyEditText.setText("谢谢，去看看");
        activity.replyImageView.performClick();
        waitFor("the reply", () -> comments("1").size() == 3);
        assertEquals("4", Store.text(comments("1").get(2), "pid"));
        idle();

        row.findViewById(R.id.report_view).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    }
}
