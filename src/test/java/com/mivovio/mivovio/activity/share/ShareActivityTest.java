/*
 * Drives the share screen in Robolectric. A plain activity calls ShareActivity.start with a title,
 * image, link and path, and the intent it fires is launched as the share screen. The single test
 * then taps each share target in turn on that same screen, so the order matters: the WeChat and QQ
 * taps must leave the screen open for the later system-share and close taps.
 */
package com.mivovio.mivovio.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareActivityTest extends AppTestCase {

    /**
     * Builds a throwaway host activity only so ShareActivity.start has a caller; launch then turns
     * the intent recorded as next started into the screen under test.
     */
    private ShareActivity open() {
        Activity news = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.start(news, "春季风衣搭配指南", "http://img.shop.example/uploads/news/1.jpg",
                "http://share.example/news/1", "pages/shares/shares?type=0&id=1");
        return launch(ShareActivity.class, shadowOf(news).getNextStartedActivity());
    }

    @Test
    public void sharesWithoutWeChatOrQqInstalledAndHandsTheLinkToTheSystem() {
        ShareActivity activity = open();
        activity.findViewById(R.id.wechat_layout).performClick();
        idle();
        assertEquals(app.getString(R.string.toast_wx_not_installed), latestToast());

        activity.findViewById(R.id.qq_layout).performClick();
        idle();
        assertEquals(app.getString(R.string.toast_share_error), latestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.more_layout).performClick();
        idle();
        // The system share goes through a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT; its text is the link, not the title.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://share.example/news/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Close is tapped last because it finishes the screen.
        activity.findViewById(R.id.close_view).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
