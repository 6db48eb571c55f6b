/*
 * Hosts NewestCardFragment alone in a bare activity to check the invitation code card. The submit
 * button is enabled only once every box of the code view is filled, and a bind removes the card.
 */
package com.mivovio.mivovio.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.server.Store;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InvitationCodeCardTest extends AppTestCase {

    @Test
    public void theHomeCardBindsACodeOnceAllItsBoxesAreFilled() {
        signIn("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewestCardFragment.newInstance()).commitNow();
        idle();
        View card = host.findViewById(R.id.code_view);
        View submit = host.findViewById(R.id.submit_button);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertFalse(submit.isEnabled());

        VerificationCodeView code = host.findViewById(R.id.code_input_view);
        // Five characters leave the submit button disabled; the sixth enables it.
        code.getEditText().setText("MV880");
        assertFalse(submit.isEnabled());
        code.getEditText().setText("MV8802");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // After the bind, the card is no longer found anywhere in the host's view tree, which is
        // the sign that the answer has arrived.
        waitFor("the bind", () -> host.findViewById(R.id.code_view) == null);
        assertEquals("MV8802", UserManager.getInstance().getCurrentUser().getYoubian_code());
        assertEquals("MV8802", Store.text(server.store().find("users", "uid", "1"), "youbian_code"));
    }
}
