/*
 * Checks the account screen for user 1. It shows the phone number masked and each binding as a
 * bound text or as an empty text with a not-bound hint, and it lets the user unbind WeChat through
 * a confirm dialog. The second test follows the number change: the account screen starts
 * ChangePNActivity for a result, that screen sends a code to the new number and binds it, and
 * handing its result back makes the account screen show the new number.
 */
package com.mivovio.mivovio.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class UserAccountActivityTest extends AppTestCase {

    /**
     * Signs in as user 1 and waits until the phone text is filled, which marks the account as
     * loaded.
     */
    private UserAccountActivity open() {
        signIn("1");
        UserAccountActivity activity = launch(UserAccountActivity.class, UserAccountActivity.newIntent(app));
        waitFor("the account", () -> activity.pnText.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheBindsAndUnbindsWeChat() {
        // The user bound WeChat before (the stand-in WeChat can't sign in here).
        server.store().find("users", "uid", "1").addProperty("wx_openid", "wx-openid-1");
        UserAccountActivity activity = open();
        // The number shows only its first three and last four digits.
        assertEquals("138****0001", activity.pnText.getText().toString());
        assertEquals("已绑定", activity.wechatBindText.getText().toString());
        assertEquals("", activity.qqBindText.getText().toString());
        assertEquals("未绑定", activity.qqBindText.getHint().toString());

        // QQ is not bound, so its tap opens no dialog.
        activity.findViewById(R.id.qq_layout).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.wechat_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the unbind", () -> activity.wechatBindText.getText().length() == 0);

        assertEquals("未绑定", activity.wechatBindText.getHint().toString());
        // The unbind removes the openid both from the stored user and from the current user in
        // UserManager.
        assertFalse(server.store().find("users", "uid", "1").has("wx_openid"));
        assertNull(UserManager.getInstance().getCurrentUser().getWx_openid());
    }

    @Test
    public void changesThePhoneNumberWithACodeSentToTheNewOne() {
        UserAccountActivity account = open();
        account.findViewById(R.id.change_pn_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        // The requested intent is launched by hand as the change-number screen.
        ChangePNActivity activity = launch(ChangePNActivity.class, request.intent);

        // Seven digits is rejected with a toast before any code is sent.
        activity.phoneEditText.setText("1390000");
        activity.findViewById(R.id.send_code_button).performClick();
        idle();
        assertEquals(app.getString(R.string.toast_wrong_pn), latestToast());

        activity.phoneEditText.setText("13900000007");
        activity.findViewById(R.id.send_code_button).performClick();
        waitFor("the code", () -> "验证码已发送".equals(latestToast()));
        activity.codeEditText.setText(codeSentTo("13900000007"));
        activity.findViewById(R.id.confirm_button).performClick();
        waitFor("the bind", activity::isFinishing);

        assertEquals("13900000007", server.store().find("users", "uid", "1").get("phone").getAsString());
        // Hands the child's result code back to the account screen, which then shows the new
        // number masked.
        shadowOf(account).receiveResult(request.intent, shadowOf(activity).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("139****0007", account.pnText.getText().toString());
    }
}
