/*
 * Exercises the splash screen's routing. It asks for phone-state and storage permissions, then
 * starts login on a first use, or starts main when a user is stored, after fetching that user
 * again. Each test chooses the path by granting ASKED up front or by answering the permission
 * request by hand. nextScreen waits for the splash to finish and reads the activity it started.
 */
package com.mivovio.mivovio.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.main.MainActivity;
import com.mivovio.mivovio.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The start: the splash waits about five seconds by design, then asks and routes. */
public class SplashActivityTest extends AppTestCase {

    /**
     * These are the permissions the splash asks for; granting both beforehand lets it route
     * without the system dialog.
     */
    private static final String[] ASKED = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Polls isFinishing, which the splash reaches once it has routed, then returns the intent it
     * started.
     */
    private Intent nextScreen(SplashActivity splash) {
        waitFor("the splash's next screen", () -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstUseOpensLogin() {
        // A fresh install (as AppTestCase starts each test): no first use done yet.
        shadowOf(app).grantPermissions(ASKED);

        Intent next = nextScreen(launch(SplashActivity.class, null));

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedUserOpensMainWithTheUserRefreshed() {
        signIn("1");
        // Changes the stored nickname after sign-in, so the current user's nickname can only match
        // if the splash fetched the user again.
        server.store().find("users", "uid", "1").addProperty("nickname", "小薇薇");
        shadowOf(app).grantPermissions(ASKED);

        Intent next = nextScreen(launch(SplashActivity.class, null));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小薇薇", UserManager.getInstance().getCurrentUser().getNickname());
    }

    @Test
    public void deniedPermissionFinishesWithoutNextScreen() {
        signIn("1");
        SplashActivity splash = launch(SplashActivity.class, null);
        // No permissions are granted here, so the splash starts a request; waiting for it makes
        // sure the ask happened before the answer is faked.
        waitFor("the permission ask", () -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();

        // Feeds a denial for both permissions straight into the callback, as the system dialog
        // would.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();

        assertTrue(splash.isFinishing());
        // Only the system's permission dialog was started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // The queue is empty after the dialog intent, so neither login nor main followed the
        // denial.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
