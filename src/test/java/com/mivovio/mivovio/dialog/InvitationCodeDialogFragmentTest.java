/*
 * Shows the invitation code dialog in a bare FragmentActivity and binds a code through it. A bind
 * is checked on both sides: on the signed-in user held by UserManager and on the user row in the
 * server's store. One test covers the good code. The other covers a wrong code and then the
 * location button, first without and then with the location permissions.
 */
package com.mivovio.mivovio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.server.Store;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InvitationCodeDialogFragmentTest extends AppTestCase {

    /**
     * Builds and sets up a host activity, shows the dialog under a tag, then idles so the dialog's
     * view exists before callers use getView().
     */
    private InvitationCodeDialogFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InvitationCodeDialogFragment dialog = InvitationCodeDialogFragment.newInstance();
        dialog.show(host.getSupportFragmentManager(), "invitation_code");
        idle();
        return dialog;
    }

    /**
     * Idling after the click runs whatever the click handler posted to the main looper.
     */
    private static void tap(InvitationCodeDialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void bindsAStoreInvitationCode() {
        signIn("1");
        InvitationCodeDialogFragment dialog = show();
        VerificationCodeView code = dialog.getView().findViewById(R.id.codeInputView);
        code.getEditText().setText("MV8801");
        tap(dialog, R.id.submitButton);
        // The dialog's disappearing is the sign that the bind answered; the toast and both stores
        // are read only after that.
        waitFor("the bind", () -> dialog.getDialog() == null);

        assertEquals(app.getString(R.string.toast_invitation_code_bind_sucess), latestToast());
        assertEquals("MV8801", UserManager.getInstance().getCurrentUser().getYoubian_code());
        assertEquals("MV8801", Store.text(server.store().find("users", "uid", "1"), "youbian_code"));
    }

    @Test
    public void aWrongCodeOrNoLocationLeavesTheCodeUnbound() {
        signIn("1");
        InvitationCodeDialogFragment dialog = show();
        VerificationCodeView code = dialog.getView().findViewById(R.id.codeInputView);
        code.getEditText().setText("MV0000");
        tap(dialog, R.id.submitButton);
        // A wrong code answers only with a toast, so the wait is for any toast to appear.
        waitFor("the answer", () -> latestToast() != null);
        assertEquals("邀请码不存在", latestToast());
        assertNull(UserManager.getInstance().getCurrentUser().getYoubian_code());

        // without the location permission the user is asked first
        tap(dialog, R.id.getButton);
        // Without the permissions, the get button opens an AlertDialog whose message is
        // hint_location; dismissing it leaves the code dialog open.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hint_location),
                ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.dismiss();

        // with it, the location service finds no fix, and no code is filled in
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(dialog, R.id.getButton);
        // The wait ends once the latest toast differs from the wrong-code text, which shows that
        // the location attempt has answered.
        waitFor("the location", () -> !"邀请码不存在".equals(latestToast()));
        // The input still holds the code typed earlier, so nothing was filled in, the dialog stays
        // up and the store row still has no code.
        assertEquals("MV0000", code.getInputContent());
        assertTrue(dialog.getDialog().isShowing());
        assertNull(Store.text(server.store().find("users", "uid", "1"), "youbian_code"));
    }
}
