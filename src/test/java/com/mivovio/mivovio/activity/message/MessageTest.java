/*
 * Checks the message summary and the comment and notification screens it opens, for two signed-in
 * users. Each screen loads asynchronously, so every check first waits for one known text and then
 * asserts on the screen's full list of texts. The detail screens are launched by hand from the
 * intents recorded by the summary's taps, because Robolectric records started activities instead
 * of starting them.
 */
package com.mivovio.mivovio.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;

import java.util.List;

public class MessageTest extends AppTestCase {

    @Test
    public void summaryOpensCommentsAndNotifications() {
        signIn("1");
        MessageActivity summary = launch(MessageActivity.class, MessageActivity.newIntent(app));
        waitFor("the summary", () -> texts(summary).contains("同感，风衣真的百搭"));
        assertTrue(texts(summary).contains("您的订单 MV20250210000003 已由顺丰速运发出，运单号 SF1402938475610。"));

        // Both taps are made on the same summary, and getNextStartedActivity hands back the
        // recorded intents in turn, so each click must be followed by its own read.
        summary.findViewById(R.id.comment_container).performClick();
        Intent commentsIntent = shadowOf(summary).getNextStartedActivity();
        CommentMessageActivity comments = launch(CommentMessageActivity.class, commentsIntent);
        waitFor("the comments", () -> texts(comments).contains("王小帅"));
        List<String> shown = texts(comments);
        assertTrue(shown.contains("这套配色很好看"));
        assertTrue(shown.contains("同感，风衣真的百搭"));

        summary.findViewById(R.id.notification_container).performClick();
        NotificationMessageActivity notifications = launch(NotificationMessageActivity.class,
                shadowOf(summary).getNextStartedActivity());
        waitFor("the notifications", () -> texts(notifications).contains("商家已同意退货"));
        shown = texts(notifications);
        // newest first: the shipping notice, the after-sales one, then the welcome to everyone
        assertTrue(shown.indexOf("您的订单已发货") < shown.indexOf("商家已同意退货"));
        assertTrue(shown.indexOf("商家已同意退货") < shown.indexOf("欢迎来到设计师买手店"));
    }

    @Test
    public void summaryShowsANotificationToEveryone() {
        // User 2 is signed in here, so the notice found must be one that is not tied to user 1.
        signIn("2");
        MessageActivity summary = launch(MessageActivity.class, MessageActivity.newIntent(app));
        waitFor("the summary", () -> texts(summary).contains("求裙子链接！"));
        assertTrue(texts(summary).contains("关注喜欢的设计师，第一时间获取上新与直播提醒。"));
    }
}
