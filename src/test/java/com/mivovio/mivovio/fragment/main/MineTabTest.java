/*
 * Covers the mine tab at main's index 4, signed in and signed out. Each menu entry is tapped, and
 * the screen it starts is read by its class name.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.order.MyOrderActivity;
import com.mivovio.mivovio.activity.setting.AboutUsActivity;
import com.mivovio.mivovio.activity.setting.FeedbackActivity;
import com.mivovio.mivovio.activity.setting.SettingActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;

import org.junit.Test;

/** The mine tab: the user's header and the menu's entries. */
public class MineTabTest extends MainTabTestCase {

    /** Taps a menu entry and answers the screen it starts, or null. */
    private String open(int entry) {
        // Returns only the class of the next started activity; a tap that shows a toast or does
        // nothing gives null.
        click(main.findViewById(entry));
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void menuOpensItsScreensForTheUser() {
        signIn("1");
        openTab(4);

        // User 1's header shows their nickname and the plain user rank.
        assertTrue(texts(main).contains("小薇"));
        assertTrue(texts(main).contains("普通用户"));
        assertEquals(SettingActivity.class.getName(), open(R.id.setting_view));
        assertEquals(AboutUsActivity.class.getName(), open(R.id.about_us_view));
        assertEquals(FeedbackActivity.class.getName(), open(R.id.feedback_view));
        assertEquals(MyOrderActivity.class.getName(), open(R.id.waiting_pay_view));
        // The card bag is the talents' only.
        assertNull(open(R.id.bag_view));
        assertEquals("您还不是达人", latestToast());
    }

    @Test
    public void signedOutMenuAsksToLogIn() {
        openTab(4);

        assertTrue(texts(main).contains("登录/注册"));
        // Signed out, feedback and orders send the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), open(R.id.feedback_view));
        assertEquals(LoginActivity.class.getName(), open(R.id.order_view));
        // Settings and about open without an account.
        assertEquals(SettingActivity.class.getName(), open(R.id.setting_view));
        assertEquals(AboutUsActivity.class.getName(), open(R.id.about_us_view));
    }
}
