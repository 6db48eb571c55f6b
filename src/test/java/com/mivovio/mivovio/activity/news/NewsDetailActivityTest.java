/*
 * Exercises the article detail screen against the test server's store. The tests read an article,
 * post a reply and a top-level comment, like, collect and share it, undo a like, and send a
 * signed-out reader to log in. Screen state is reached through the activity's fields and recycler
 * view holders, and effects are checked by querying the store. In the store, an article's comments
 * are rows of type "2" keyed by target_id. Results come back on the main looper, so taps are
 * separated by waitFor or idle.
 */
package com.mivovio.mivovio.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.share.ShareActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.server.Store;

import org.junit.Test;

import java.util.List;

public class NewsDetailActivityTest extends AppTestCase {

    private NewsDetailActivity open(String id) {
        NewsDetailActivity activity = launch(NewsDetailActivity.class, NewsDetailActivity.newIntent(app, id));
        // A filled name view marks the article as loaded, so callers can read the texts and the
        // rows as soon as this returns.
        waitFor("the article", () -> activity.nameTextView.getText().length() > 0);
        return activity;
    }

    private List<JsonObject> comments(String articleId) {
        // The tests treat the last row as the newest comment, taking get(2) after the first post
        // and get(3) after the second.
        return server.store().where("comments", c -> "2".equals(Store.text(c, "type")) && articleId.equals(Store.text(c, "target_id")));
    }

    /** Read an article, reply to a comment, like it, collect it and share it. */
    @Test
    public void readsCommentsRepliesLikesCollectsAndShares() {
        signIn("1");
        NewsDetailActivity activity = open("101");
        assertTrue(texts(activity).contains("春日通勤：一件风衣的五种穿法"));
        idle();
        // Adapter position 1 is the first comment row. Position 0 is the header that holds the
        // like count.
        View row = activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Tapping reply on a comment makes the next send a reply to that comment, so the stored
        // pid is its id "2".
        row.findViewById(R.id.reply_view).performClick();
        activity.replyEditText.setText("谢谢推荐");
        activity.replyImageView.performClick();
        waitFor("the reply", () -> comments("101").size() == 3);
        JsonObject reply = comments("101").get(2);
        assertEquals("2", Store.text(reply, "pid"));
        assertEquals("谢谢推荐", Store.text(reply, "content"));
        // The report tap passes the comment's id as an extra, which is read from the recorded
        // intent without launching the report screen.
        row.findViewById(R.id.report_view).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("report_id.extra"));
        // After the reply, the next comment answers the article again.
        waitFor("the input cleared", () -> activity.replyEditText.length() == 0);
        activity.replyEditText.setText("风衣很百搭");
        activity.replyImageView.performClick();
        waitFor("the comment", () -> comments("101").size() == 4);
        assertEquals("0", Store.text(comments("101").get(3), "pid"));

        TextView like = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count_view);
        like.performClick();
        // 37 is the stored count expected after this single like, so the wait ends only when the
        // server has counted it.
        waitFor("the like", () -> server.store().find("documents", "id", "101").get("likes").getAsInt() == 37);
        // idle runs the queued main-looper work from the previous answer before the next tap is
        // made.
        idle();
        activity.starView.performClick();
        waitFor("the collection", () -> server.store().where("collections", "coll_id", "101").size() == 1);
        idle();
        activity.findViewById(R.id.share_view).performClick();
        // Sharing only starts ShareActivity, so its component class is read from the recorded
        // intent.
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A like and its undo count up and down on the header and the server. */
    @Test
    public void likeAndUndoCountUpAndDown() {
        signIn("6");
        NewsDetailActivity activity = open("102");
        idle();
        TextView like = activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count_view);
        // The starting count is read from the header rather than assumed, so the test holds
        // whatever article 102 starts with.
        int likes = Integer.parseInt(like.getText().toString());
        like.performClick();
        // The header changes at once, before the server answers. The store is then polled for the
        // same value plus one.
        assertEquals(String.valueOf(likes + 1), like.getText().toString());
        waitFor("the like", () -> server.store().find("documents", "id", "102").get("likes").getAsInt() == likes + 1);
        // Taps wait for the answer (the screen drops them while its like is out).
        waitFor("the like's answer", () -> !awaiting(activity, "likeDisposable"));
        like.performClick();
        assertEquals(String.valueOf(likes), like.getText().toString());
        waitFor("the undo", () -> server.store().find("documents", "id", "102").get("likes").getAsInt() == likes);
        // After the undo, the like view is no longer selected and the count is back where it
        // started.
        assertFalse(like.isSelected());
    }

    /** A signed-out reader is sent to log in to like, collect or comment, and nothing is sent. */
    @Test
    public void signedOutReaderIsSentToLogIn() {
        // There is no signIn here, so every action below meets a screen with no user.
        NewsDetailActivity activity = open("101");
        idle();
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_count_view).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();
        activity.starView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();
        activity.replyEditText.setText("好看");
        activity.replyImageView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();
        // One reply in the first test takes article 101 from 2 comments to 3, so 2 comments means
        // nothing was posted. Likewise, 2 collections means nothing was collected.
        assertEquals(2, comments("101").size());
        assertEquals(2, server.store().list("collections").size());
    }
}
