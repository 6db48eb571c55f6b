/*
 * Covers the login screen. Entering a phone number asks the server for a code, the code field
 * shows with a sixty-second countdown, and a matching code signs the user in and opens main. Other
 * tests cover the fragment flow, a wrong or too-short code, a malformed number, the countdown's
 * end under a controlled clock, third-party log-in with no apps installed, and closing from the
 * splash. codeInput brings a screen to the code step for several of them.
 */
package com.mivovio.mivovio.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.main.MainActivity;
import com.mivovio.mivovio.util.AppPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

public class LoginActivityTest extends AppTestCase {

    /**
     * Opens the screen in its from-splash form, types the number and asks for a code, then returns
     * once the code layout is visible.
     */
    private LoginActivity codeInput(String phone) {
        LoginActivity activity = launch(LoginActivity.class, LoginActivity.createIntent(app, true));
        activity.pnEditText.setText(phone);
        activity.findViewById(R.id.get_verify_code_button).performClick();
        waitFor("the code input", () -> activity.codeLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void logsInByPhoneAndVerifyCode() {
        LoginActivity activity = codeInput("13900000009");
        assertEquals("60s", activity.countDownView.getText().toString());

        // codeSentTo reads the code the server sent to that number, so the test types the right
        // one.
        activity.verifyCodeEditText.setText(codeSentTo("13900000009"));
        activity.findViewById(R.id.login_button).performClick();
        waitFor("log-in", activity::isFinishing);

        assertEquals("13900000009", UserManager.getInstance().getCurrentUser().getPhone());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The fragments of the first version share the activity's view model: it sends and logs in. */
    @Test
    public void logsInThroughThePhoneNumberAndVerifyCodeFragments() {
        LoginActivity activity = launch(LoginActivity.class, LoginActivity.createIntent(app));
        // Both fragments go into the same content view and are committed at once with commitNow,
        // so their views exist before their fields are used.
        PhoneNumberFragment phoneFragment = new PhoneNumberFragment();
        VerifyCodeFragment codeFragment = new VerifyCodeFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, phoneFragment).add(android.R.id.content, codeFragment)
                .commitNow();

        phoneFragment.pnEditText.setText("13900000008");
        phoneFragment.getVerifyCodeButton.performClick();
        // Waits until the server has recorded the SMS before reading the code, since the send is
        // asynchronous.
        waitFor("the code", () -> server.smsTo("13900000008") != null);
        codeFragment.verifyCodeEditText.setText(codeSentTo("13900000008"));
        codeFragment.loginButton.performClick();
        waitFor("log-in", activity::isFinishing);

        assertEquals("13900000008", UserManager.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void aWrongCodeFailsWithTheServersMessageAndATooShortOneSendsNothing() {
        LoginActivity activity = codeInput("13900000009");
        String code = codeSentTo("13900000009");

        // Counts the toasts before the tries so that a new one can be told apart from earlier
        // ones.
        int toasts = ShadowToast.shownToastCount();
        // Three digits is too short, so this tap must send nothing and show no toast.
        activity.verifyCodeEditText.setText("123");
        activity.findViewById(R.id.login_button).performClick();
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Picks a four-digit code that always differs from the one sent, whichever that is.
        activity.verifyCodeEditText.setText(code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.login_button).performClick();
        waitFor("the answer", () -> ShadowToast.shownToastCount() > toasts);

        assertEquals("验证码错误或已失效", latestToast());
        assertFalse(activity.isFinishing());
        assertNull(UserManager.getInstance().getCurrentUser());
    }

    @Test
    public void aWrongPhoneNumberShowsAnErrorUntilItIsEdited() {
        LoginActivity activity = launch(LoginActivity.class, LoginActivity.createIntent(app));
        // This ten-digit number starting with 2 fails the check, so the layout shows an error and
        // no code is requested.
        activity.pnEditText.setText("2390000000");
        activity.findViewById(R.id.get_verify_code_button).performClick();
        idle();

        assertEquals(app.getString(R.string.error_wrong_pn), activity.pnEditLayout.getError().toString());
        assertEquals(View.GONE, activity.codeLayout.getVisibility());
        assertNull(server.smsTo("2390000000"));

        // Editing the number clears the error without another send.
        activity.pnEditText.setText("13900000009");
        assertNull(activity.pnEditLayout.getError());
    }

    @Test
    public void theCodeCountsDownFromSixtySecondsThenThePhoneInputComesBack() {
        // The countdown runs on RxJava's computation scheduler, so swapping in a TestScheduler
        // lets the test move time by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            LoginActivity activity = codeInput("13900000009");
            // triggerActions runs what is due at time zero, which shows 60s.
            clock.triggerActions();
            idle();
            assertEquals("60s", activity.countDownView.getText().toString());

            // After 58 seconds the label reads 2s, counting one second per tick down from 60.
            clock.advanceTimeBy(58, TimeUnit.SECONDS);
            idle();
            assertEquals("2s", activity.countDownView.getText().toString());

            // The next second ends the count: the label clears and the phone input replaces the
            // code input.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
            assertEquals("", activity.countDownView.getText().toString());
            assertEquals(View.VISIBLE, activity.phoneNumberLayout.getVisibility());
            assertEquals(View.GONE, activity.codeLayout.getVisibility());
        } finally {
            // Restores the default handler so that later tests use the real scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Neither QQ nor WeChat is installed: QQ answers with an error, WeChat's SDK sends nothing. */
    @Test
    public void thirdPartyLogInWithoutTheAppsInstalled() {
        LoginActivity activity = launch(LoginActivity.class, LoginActivity.createIntent(app));
        activity.wechatLoginView.performClick();
        idle();
        assertNull(latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.qqLoginView.performClick();
        idle();
        // QQ reports through the login-error toast, and the screen stays open.
        assertEquals(app.getString(R.string.toast_login_error), latestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingTheLogInFromTheSplashGoesToMainAndEndsTheFirstUse() {
        // Passing true marks the from-splash case, where closing ends the first use and opens main
        // without signing in.
        LoginActivity activity = launch(LoginActivity.class, LoginActivity.createIntent(app, true));
        activity.closeView.performClick();
        idle();

        assertFalse(AppPrefs.getInstance().isFirstUse());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserManager.getInstance().getCurrentUser());
    }
}
