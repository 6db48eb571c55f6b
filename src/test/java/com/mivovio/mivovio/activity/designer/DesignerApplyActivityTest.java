/*
 * Robolectric tests drive the designer application form end to end against the test server, then
 * read what it stored. The form starts its helpers for a result (image picker, uCrop, the style
 * screen). Each helper is built from the intent the form queued and set up, and its result is
 * handed back with receiveResult, so these steps must follow the order in which the form started
 * them. The second test calls the brand-application status request directly and records which
 * callback fired.
 */
package com.mivovio.mivovio.activity.designer;

import static com.mivovio.mivovio.activity.fashion.FashionerPostActivityTest.pickImages;
import static com.mivovio.mivovio.activity.fashioner.apply.FashionerApplyActivityTest.pickRegion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.fashioner.apply.FashionerApplyResultActivity;
import com.mivovio.mivovio.request.ResultCallback;
import com.mivovio.mivovio.request.ServerApi;
import com.mivovio.server.Store;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class DesignerApplyActivityTest extends AppTestCase {

    /** Runs the activity the form started for a result, and hands its result back to the form. */
    private static <T extends Activity> T answer(Activity form, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return activity;
    }

    /**
     * A plain user applies as a designer: a cropped logo, styles chosen on the style
     * screen, a region, five works and a profile; the application goes under review.
     */
    @Test
    public void appliesWithLogoStylesRegionAndWorks() throws Exception {
        signIn("6");
        DesignerApplyActivity activity = Robolectric.buildActivity(DesignerApplyActivity.class).setup().get();
        activity.applicantEdit.setText("王小帅");
        activity.brandEdit.setText("小帅工作室");

        activity.logoEdit.performClick();
        // pickImages answers the picker first; only after it has returned a picture does the form
        // queue the crop screen that answer then takes.
        pickImages(activity, 1);
        UCropActivity crop = answer(activity, UCropActivity.class);
        // The crop activity's own intent is the request the form sent, which is what receiveResult
        // matches the result against.
        shadowOf(activity).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        activity.styleEdit.performClick();
        ChooseStyleActivity styles = answer(activity, ChooseStyleActivity.class);
        // The six style labels come from the server, so the test waits for them before clicking
        // the first and the fifth.
        waitFor("the styles", () -> styles.labelsView.getChildCount() == 6);
        styles.labelsView.getChildAt(0).performClick();
        styles.labelsView.getChildAt(4).performClick();
        styles.findViewById(R.id.title_bar_action).performClick();
        shadowOf(activity).receiveResult(styles.getIntent(), shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
        // Each chosen style shows as a hash sign, its name and two spaces, in the order chosen.
        assertEquals("#新中式  #街头  ", activity.styleEdit.getText().toString());

        activity.pnEdit.setText("13800000006");
        activity.emailEdit.setText("wang@example.com");
        activity.weiboEdit.setText("wangxiaoshuai");
        pickRegion(activity.areaEdit);
        // Position 0 of the works list opens the picker that pickImages then answers with five
        // pictures.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickImages(activity, 5);
        activity.profileEdit.setText("  街头与复古混搭的独立设计品牌。  ");
        activity.findViewById(R.id.submit_button).performClick();
        waitFor("the application", activity::isFinishing);

        JsonObject application = server.store().find("applications", "uid", "6");
        assertEquals("designer", Store.text(application, "type"));
        assertEquals("小帅工作室", Store.text(application, "goods_name"));
        // The first and fifth labels clicked on the style screen are stored as the ids "1" and
        // "5".
        assertEquals("[\"1\",\"5\"]", application.get("cate_id").toString());
        assertEquals(1, application.getAsJsonArray("img").size());
        assertEquals(5, application.getAsJsonArray("shenhe_img_ids").size());
        assertEquals(FashionerApplyResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** What the status check answers: the form opens (opened) or a reason is shown (refused). */
    private static final class Routed implements ResultCallback<String> {
        String opened, refused;
        boolean done;

        @Override public void onSuccess(String data) { opened = data; }
        @Override public void onError(Throwable e) { refused = e.getMessage(); }
        /**
         * done is set only here, so route waits until onSuccess or onError has been followed by
         * completion.
         */
        @Override public void onComplete() { done = true; }
    }

    private Routed route() {
        Routed routed = new Routed();
        ServerApi.getBrandApplicationStatus(routed, UserManager.getInstance().getUid());
        waitFor("the status", () -> routed.done);
        return routed;
    }

    /**
     * The designer application's state routes the entry as the mine tab asks it: never applied or
     * refused opens the form; under review or a designer already shows why instead.
     */
    @Test
    public void applicationStatusOpensFormOnlyWhenNoneOrRefused() {
        signIn("6");
        // User 6 starts with no application record, so the form may open.
        assertNotNull(route().opened);

        JsonObject application = new JsonObject();
        application.addProperty("id", "1");
        application.addProperty("uid", "6");
        application.addProperty("type", "designer");
        application.addProperty("status", "1");
        server.store().add("applications", application);
        Routed pending = route();
        assertNull(pending.opened);
        assertEquals("您的申请正在审核中，请耐心等待", pending.refused);

        // The record already added is changed in place to status "3", and the route opens the form
        // again.
        application.addProperty("status", "3");
        assertNotNull(route().opened);

        // Signing in as user 4 gives the already-a-designer refusal.
        signIn("4");
        assertEquals("您已是设计师", route().refused);
    }
}
