/*
 * Tests posting a circle, and provides pickImages, the helper other tests use to answer the image
 * picker. pickImages expects the screen to have started the picker as a plain activity. The picker
 * then starts ACTION_GET_CONTENT for a result, which the helper answers with a ClipData holding
 * one new file per requested image.
 */
package com.mivovio.mivovio.activity.fashion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.server.Store;
import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

public class FashionerPostActivityTest extends AppTestCase {

    /** Answers the picker's ACTION_GET_CONTENT, as the user picking small images would. */
    public static void pickImages(Activity from, int count) throws IOException {
        Intent open = shadowOf(from).getNextStartedActivity();
        WechatImagePickerActivity picker = Robolectric.buildActivity(WechatImagePickerActivity.class, open).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        ClipData picked = null;
        for (int i = 0; i < count; i++) {
            // System.nanoTime keeps each file name distinct, so repeated picks within one test
            // never reuse a file.
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture("picked-" + System.nanoTime() + ".png")));
            // The first item creates the ClipData with the image/png type; later items are
            // appended to it.
            if (picked == null) picked = new ClipData("picked", new String[]{"image/png"}, item);
            else picked.addItem(item);
        }
        Intent data = new Intent();
        data.setClipData(picked);
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, data);
        idle();
    }

    private List<JsonObject> circlesOf(String uid) {
        return server.store().where("circles", "uid", uid);
    }

    /** A talent posts a circle with a title, a text and a picked picture. */
    @Test
    public void postsCircleWithPickedPicture() throws IOException {
        signIn("2");
        FashionerPostActivity activity = launch(FashionerPostActivity.class, FashionerPostActivity.createIntent(app));
        pickImages(activity, 1);
        // One picked picture gives two adapter items.
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());

        activity.titleEditText.setText("雨天的风衣");
        activity.contentEditText.setText("卡其色风衣配短靴。");
        activity.findViewById(R.id.title_bar_action).performClick();
        // User 2 already has two circles, so a third record shows that the post was saved; the
        // test reads it at index 2.
        waitFor("the post", () -> circlesOf("2").size() == 3);

        JsonObject circle = circlesOf("2").get(2);
        assertEquals("雨天的风衣", Store.text(circle, "title"));
        assertEquals("卡其色风衣配短靴。", Store.text(circle, "content"));
        JsonObject picture = circle.getAsJsonArray("post_img").get(0).getAsJsonObject();
        // The stored picture record carries a width of 40.
        assertEquals(40, picture.get("width").getAsInt());
        waitFor("the screen closes", activity::isFinishing);
    }
}
