/*
 * Checks the chat screens when no chat server can be reached. The conversation list shows its
 * empty text, and a conversation for id 6 and a name still opens ConversationActivity. That screen
 * shows the name with a not-connected notice and finishes from its title-bar close.
 */
package com.mivovio.mivovio.activity.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;

import io.rong.imkit.RongIM;

public class ConversationTest extends AppTestCase {

    @Test
    public void conversationScreensShowNoChatWithoutAnImServer() {
        signIn("1");
        ConversationListActivity list = launch(ConversationListActivity.class,
                new Intent(app, ConversationListActivity.class));
        assertTrue(texts(list).contains("暂无会话"));

        RongIM.getInstance().a(list, "6", "王小帅");
        Intent chat = shadowOf(list).getNextStartedActivity();
        // The intent is resolved through the package manager instead of reading its component, so
        // an implicit intent that maps to ConversationActivity passes as well.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = launch(ConversationActivity.class, chat);
        assertTrue(texts(conversation).contains("王小帅\n未连接到聊天服务"));
        conversation.findViewById(R.id.title_bar_close).performClick();
        assertTrue(conversation.isFinishing());
    }
}
