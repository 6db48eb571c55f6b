/*
 * Tests the fashioner application form and provides pickRegion, a helper other tests share.
 * pickRegion answers a region dialog that loads each level after the previous pick. It keeps
 * idling and clicking the first row until the dialog closes, within a ten-second limit. The tests
 * check that a full application is stored under review, and that the form refuses too few pictures
 * or too short a profile.
 */
package com.mivovio.mivovio.activity.fashioner.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.fashion.FashionerPostActivityTest;
import com.mivovio.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class FashionerApplyActivityTest extends AppTestCase {

    /** Picks the first region of each level in the region picker until it closes. */
    public static void pickRegion(View areaView) throws InterruptedException {
        areaView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.address_selector_list);
        long end = System.currentTimeMillis() + 10_000;
        // Each pass drains the main looper, clicks the first row of the current level once it is
        // laid out, and sleeps briefly so background loading can deliver the next level.
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            idle();
            if (list.findViewHolderForAdapterPosition(0) != null) {
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
            Thread.sleep(20);
        }
        // Fails if the loop stopped on the time limit with the dialog still showing.
        assertFalse(dialog.isShowing());
    }

    /**
     * A plain user applies as a fashioner with a region from the picker and five
     * pictures; the application is kept under review and the result screen follows.
     */
    @Test
    public void appliesWithRegionAndPictures() throws Exception {
        signIn("6");
        FashionerApplyActivity activity = Robolectric.buildActivity(FashionerApplyActivity.class).setup().get();
        activity.applicantEdit.setText("王小帅");
        activity.pnEdit.setText("13800000006");
        activity.emailEdit.setText("wang@example.com");
        pickRegion(activity.areaEdit);
        // The area text shown after the pick is what the stored application must carry.
        String area = activity.areaEdit.getText().toString();
        activity.addressEditText.setText("朝阳路 88 号");
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        FashionerPostActivityTest.pickImages(activity, 5);
        activity.profileEdit.setText("热爱街头穿搭，每周分享三套搭配。");
        activity.findViewById(R.id.submit_btn).performClick();
        waitFor("the application", activity::isFinishing);

        JsonObject application = server.store().find("applications", "uid", "6");
        // A new application is stored with status "1".
        assertEquals("1", Store.text(application, "status"));
        assertEquals(area, Store.text(application, "area"));
        assertEquals(5, application.getAsJsonArray("imgs").size());
        assertEquals(FashionerApplyResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The result screen needs no extras; its action view closes it.
        FashionerApplyResultActivity result = launch(FashionerApplyResultActivity.class, null);
        result.findViewById(R.id.action_view).performClick();
        assertTrue(result.isFinishing());
    }

    /** Fewer than five pictures, or a profile under twelve characters, stop the form unsent. */
    @Test
    public void needsFivePicturesAndTwelveCharacterProfile() throws Exception {
        signIn("6");
        FashionerApplyActivity activity = launch(FashionerApplyActivity.class, null);
        activity.applicantEdit.setText("王小帅");
        activity.pnEdit.setText("13800000006");
        activity.emailEdit.setText("wang@example.com");
        pickRegion(activity.areaEdit);
        activity.addressEditText.setText("朝阳路 88 号");
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        FashionerPostActivityTest.pickImages(activity, 4);
        activity.profileEdit.setText("热爱街头穿搭，每周分享三套搭配。");
        View submit = activity.findViewById(R.id.submit_btn);
        submit.performClick();
        // Four pictures fail with the five-picture message, even though the profile is long
        // enough.
        assertEquals("请上传至少五张图片", activity.errorMessageText.getText().toString());
        idle();

        // Position 4, the item after the four pictures, opens the picker again for a fifth.
        activity.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        FashionerPostActivityTest.pickImages(activity, 1);
        // This profile has seven characters, below the twelve required.
        activity.profileEdit.setText("热爱街头穿搭。");
        submit.performClick();
        assertEquals("个人简介不能少于12个字", activity.errorMessageText.getText().toString());
        idle();
        assertFalse(activity.isFinishing());
        // Neither refusal sent anything: the store holds no applications.
        assertEquals(0, server.store().list("applications").size());
    }
}
