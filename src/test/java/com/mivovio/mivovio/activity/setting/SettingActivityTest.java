/*
 * Covers the settings, about and feedback screens against the in-process server store. storedUser
 * reads the user file that the app keeps in its files directory, so tests can watch log-in and
 * log-out reach disk; those writes happen asynchronously, so tests poll with waitFor instead of
 * asserting at once. startedClass reports which screen an activity launched next. Other tests
 * check the account row and log-out button in both signed-in states, the version check against the
 * server's version value, the numeric version comparison, and feedback submission.
 */
package com.mivovio.mivovio.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.user.LoginActivity;
import com.mivovio.mivovio.activity.user.UserAccountActivity;
import com.mivovio.mivovio.files.CacheFiles;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SettingActivityTest extends AppTestCase {

    /**
     * Returns an empty result when the file is absent. An IOException becomes an AssertionError,
     * so a read failure fails the test instead of passing silently.
     */
    private String storedUser() {
        try {
            File file = new File(app.getFilesDir(), CacheFiles.getUserPrefix());
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logsOutAndClearsTheStoredUser() {
        // The set-up's log-out and this log-in write the file on threads of their own: in turn.
        waitFor("no stored user", () -> storedUser().equals("\"\""));
        signIn("1");
        waitFor("the stored user", () -> storedUser().contains("seed-token-1"));
        SettingActivity activity = launch(SettingActivity.class, SettingActivity.newIntent(app));

        activity.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A completed log-out clears the in-memory user and removes the token from the file. It
        // also starts LoginActivity and finishes the settings screen.
        assertNull(UserManager.getInstance().getCurrentUser());
        waitFor("the stored user cleared", () -> !storedUser().contains("seed-token-1"));
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAccountRowAsksForLogInAndLogOutHidesWhileLoggedOut() {
        SettingActivity activity = launch(SettingActivity.class, SettingActivity.newIntent(app));
        // While logged out, the log-out button is GONE and the account row leads to log-in. After
        // signIn, a freshly launched screen shows the button and the row opens UserAccountActivity
        // instead.
        assertEquals(View.GONE, activity.logoutButton.getVisibility());
        activity.findViewById(R.id.account_view).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(activity));

        signIn("1");
        activity = launch(SettingActivity.class, SettingActivity.newIntent(app));
        assertEquals(View.VISIBLE, activity.logoutButton.getVisibility());
        activity.findViewById(R.id.account_view).performClick();
        assertEquals(UserAccountActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void checksTheVersionAgainstTheServers() {
        SettingActivity activity = launch(SettingActivity.class, SettingActivity.newIntent(app));
        assertEquals("当前版本 1.0", activity.versionTextView.getText().toString());
        activity.findViewById(R.id.version_view).performClick();
        waitFor("the version", () -> ShadowToast.shownToastCount() > 0);
        // The server's version equals the app's 1.0, so a click only shows the "latest version"
        // toast.
        assertEquals(app.getString(R.string.setting_latest_version), latestToast());

        // Changing the store's version object changes the server's next reply. A newer 1.0.1
        // rewrites the version row instead of showing a toast.
        server.store().value("version").getAsJsonObject().addProperty("version", "1.0.1");
        activity.findViewById(R.id.version_view).performClick();
        waitFor("the new version", () -> activity.versionTextView.getText().toString().contains("1.0.1"));
        assertEquals("发现新版本 1.0.1", activity.versionTextView.getText().toString());
    }

    @Test
    public void versionsCompareNumberByNumber() {
        // Segments compare as numbers, so "1.10" beats "1.9". Missing segments count as equal, so
        // "1.0" equals "1.0.0". "1.0" still ranks below "v1.2" despite the leading v.
        assertEquals(1, SettingActivity.compareVersion("1.10", "1.9"));
        assertEquals(1, SettingActivity.compareVersion("1.0.1", "1.0"));
        assertEquals(0, SettingActivity.compareVersion("1.0", "1.0.0"));
        assertEquals(-1, SettingActivity.compareVersion("1.0", "v1.2"));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        AboutUsActivity activity = launch(AboutUsActivity.class, AboutUsActivity.newIntent(app));
        assertEquals(app.getString(R.string.app_name), activity.nameTextView.getText().toString());
        assertEquals("版本 1.0", activity.versionTextView.getText().toString());
    }

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        signIn("1");
        FeedbackActivity activity = launch(FeedbackActivity.class, FeedbackActivity.newIntent(app));
        // An empty submit shows the empty_info_text toast and keeps the screen open.
        activity.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(app.getString(R.string.empty_info_text), latestToast());
        assertFalse(activity.isFinishing());

        activity.feedbackEditText.setText("  希望增加夜间模式  ");
        activity.findViewById(R.id.submit_button).performClick();
        waitFor("the feedback sent", activity::isFinishing);

        // A successful send shows a thanks toast and stores the trimmed text under uid 1.
        assertEquals("感谢您的反馈", latestToast());
        assertEquals("希望增加夜间模式",
                server.store().find("feedback", "uid", "1").get("content").getAsString());
    }
}
