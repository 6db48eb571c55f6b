/*
 * Drives the talent application form through its field checks, an invitation code that binds a
 * store and sets the fee to zero, the store screen, and the Alipay path to the result screen. The
 * paid test builds the form with an ActivityController so it can pause and resume it around the
 * store screen. It confirms the payment on the test server by hand before opening the result
 * screen. Both tests end by reading the stored records and the user's type.
 */
package com.mivovio.mivovio.activity.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.server.OrderActions;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TalentApplyActivityTest extends AppTestCase {

    /**
     * The view id must belong to a TextView on the form, or the cast fails.
     */
    private static void type(TalentApplyActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * A plain user fills the form, picks a store on the store screen, pays by Alipay and
     * reaches the result screen, which lists the talent's coupons once the payment is confirmed.
     */
    @Test
    public void appliesPicksStorePaysAndSeesResult() {
        signIn("1");
        ActivityController<TalentApplyActivity> controller =
                Robolectric.buildActivity(TalentApplyActivity.class, TalentApplyActivity.Launcher.createIntent(app)).setup();
        TalentApplyActivity activity = controller.get();
        type(activity, R.id.applicant_edit, "赵雅");
        type(activity, R.id.pn_edit, "13900000011");
        type(activity, R.id.email_edit, "zhaoya@example.com");

        activity.findViewById(R.id.edit_store).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // Pausing before the store screen and resuming after it follows the lifecycle the form
        // would see; the store field is read only after resume and idle.
        controller.pause();
        SelectStoreActivity stores = launch(SelectStoreActivity.class, pick);
        waitFor("the stores", () -> texts(stores).contains("淮海中路店"));
        stores.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.ass_rv)
                .findViewHolderForAdapterPosition(2).itemView.performClick();
        stores.findViewById(R.id.submit_button).performClick();
        assertTrue(stores.isFinishing());
        controller.resume();
        idle();
        assertEquals("淮海中路店", ((TextView) activity.findViewById(R.id.edit_store)).getText().toString());

        // Set before submit so the Alipay step that submit starts is answered as paid and the form
        // goes on to the result screen.
        PayTask.setPaid(true);
        activity.findViewById(R.id.submit_button).performClick();
        waitFor("the result screen", () -> activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalentApplyResultActivity.class.getName(), result.getComponent().getClassName());

        JsonObject application = server.store().find("talent_applications", "uid", "1");
        assertEquals("SH001", Store.text(application, "store_code"));
        JsonObject payment = server.store().find("payments", "kind", "talent");
        // notifyPaid, looked up by the payment's pay_num, must report true before the result
        // screen opens; only then are coupons expected.
        assertTrue(OrderActions.notifyPaid(server.store(), Store.text(payment, "pay_num")));
        TalentApplyResultActivity done = launch(TalentApplyResultActivity.class, result);
        waitFor("the coupons", () -> done.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.atapr_rv)
                .getAdapter().getItemCount() > 0);
        // Once the payment is confirmed, the user's stored type reads "2".
        assertEquals("2", Store.text(server.store().find("users", "uid", "1"), "type"));
        // close ends the activity that setup left resumed.
        controller.close();
    }

    private static String text(TalentApplyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A wrong field stops the form before anything is sent; an invitation code of six characters
     * binds its store and makes the application free, another length undoes that; a free
     * application makes the user a talent at once.
     */
    @Test
    public void formChecksAndInvitationCode() {
        signIn("1");
        TalentApplyActivity activity = launch(TalentApplyActivity.class, TalentApplyActivity.Launcher.createIntent(app));
        type(activity, R.id.applicant_edit, "赵");
        activity.findViewById(R.id.submit_button).performClick();
        // A one-character name is refused with the name message.
        assertEquals("请输入正确的姓名", text(activity, R.id.error_message_text));
        type(activity, R.id.applicant_edit, "赵雅");
        // Ten digits fail the phone check; the eleven typed later pass.
        type(activity, R.id.pn_edit, "1390000001");
        idle();
        activity.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入正确的手机号", text(activity, R.id.error_message_text));
        type(activity, R.id.pn_edit, "13900000011");
        type(activity, R.id.email_edit, "zhaoya@example.com");

        type(activity, R.id.edit_code, "MV8801");
        // A six-character code fetches its store, so the fee drops to ￥0 only once that answer
        // arrives.
        waitFor("the store of the code", () -> "￥0".equals(text(activity, R.id.label_money)));
        type(activity, R.id.edit_code, "MV880");
        // A five-character code restores the ￥999 fee at once, without waiting for the server.
        assertEquals("￥999", text(activity, R.id.label_money));
        type(activity, R.id.edit_code, "MV8802");
        waitFor("the store of the code", () -> "￥0".equals(text(activity, R.id.label_money)));
        idle();
        activity.findViewById(R.id.submit_button).performClick();
        waitFor("the application", () -> server.store().find("talent_applications", "uid", "1") != null);
        JsonObject application = server.store().find("talent_applications", "uid", "1");
        // The last six-character code wins: its store BJ002 is stored and the fee is 0.00.
        assertEquals("BJ002", Store.text(application, "store_code"));
        assertEquals("0.00", Store.text(application, "money"));
        assertEquals("2", Store.text(server.store().find("users", "uid", "1"), "type"));
    }
}
