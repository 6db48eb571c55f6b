/*
 * Signs in as user 2 and drives the profile screen, checking each edit against both the server's
 * user record and UserManager's current user. Screens started for a result are launched or built
 * by hand from the recorded intent. Their result code and intent are then fed back with
 * receiveResult, because Robolectric does not connect one activity's result to another. The avatar
 * flow goes from the avatar label to the image picker, from the picker's ACTION_GET_CONTENT to the
 * crop screen, and then to an upload, so pick and crop must run in that order. Gender and birthday
 * are edited through dialogs and saved to the server.
 */
package com.mivovio.mivovio.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.user.NicknameEditActivity;

import com.qingmei2.rximagepicker_extension_wechat.ui.WechatImagePickerActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Native graphics: the picked picture is decoded, cropped and written for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest extends AppTestCase {

    /**
     * Looks up user 2's current record in the server store, which is the same account that open
     * signs in.
     */
    private JsonObject serverUser() {
        return server.store().find("users", "uid", "2");
    }

    private UserInfoActivity open() {
        signIn("2");
        UserInfoActivity activity = launch(UserInfoActivity.class, UserInfoActivity.newIntent(app));
        // The profile loads asynchronously, so a non-empty nickname marks that the user's fields
        // have been filled.
        waitFor("the user", () -> activity.nicknameTextView.getText().length() > 0);
        return activity;
    }

    @Test
    public void showsTheProfileAndEditsTheNickname() {
        UserInfoActivity activity = open();
        assertEquals("林婉清", activity.nicknameTextView.getText().toString());
        assertEquals("女", activity.genderTextView.getText().toString());
        assertEquals("1995-03-12", activity.birthdayTextView.getText().toString());

        activity.nicknameTextView.performClick();
        // The nickname row starts NicknameEditActivity for a result. The test runs that screen and
        // passes its result back itself.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        NicknameEditActivity edit = launch(NicknameEditActivity.class, request.intent);
        EditText input = edit.findViewById(R.id.info_edit_text);
        assertEquals("林婉清", input.getText().toString());
        input.setText("林小婉");
        edit.findViewById(R.id.title_bar_action).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor("the new nickname", () -> activity.nicknameTextView.getText().toString().equals("林小婉"));

        // A saved nickname must reach both the server record and the in-memory current user.
        assertEquals("林小婉", serverUser().get("nickname").getAsString());
        assertEquals("林小婉", UserManager.getInstance().getCurrentUser().getNickname());
    }

    /** Taps the avatar and answers the picker's ACTION_GET_CONTENT as the user would. */
    private void pick(UserInfoActivity activity, int resultCode, File file) {
        // The avatar label starts the picker for a result, and the picker itself asks for
        // ACTION_GET_CONTENT. A null file answers with no data, which stands for a cancelled pick.
        activity.findViewById(R.id.avatar_label_view).performClick();
        idle();
        Activity picker = Robolectric.buildActivity(WechatImagePickerActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(picker).receiveResult(pick.intent, resultCode,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** Runs the crop screen the profile started and hands its result back. */
    private void crop(UserInfoActivity activity) {
        // Builds the crop screen from the intent the profile started for it. Whatever result code
        // and intent that screen holds after setup are handed straight back to the profile.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void picksCropsAndUploadsANewAvatar() throws IOException {
        UserInfoActivity activity = open();
        pick(activity, Activity.RESULT_OK, picture("picked.png"));
        crop(activity);
        // The seeded avatar path is "/uploads/avatar/2.jpg", so any other value means the upload
        // finished.
        waitFor("the new avatar", () -> !serverUser().get("img").getAsString().equals("/uploads/avatar/2.jpg"));

        assertTrue(serverUser().get("img").getAsString().startsWith("/uploads/avatar/"));
        // The current user's img is updated after the server's record, so the test waits for the
        // two to match.
        waitFor("the user again", () -> serverUser().get("img").getAsString()
                .equals(UserManager.getInstance().getCurrentUser().getImg()));
    }

    @Test
    public void aCancelledPickOrAPictureThatCantBeCroppedKeepsTheAvatar() throws IOException {
        UserInfoActivity activity = open();
        // A cancelled pick starts no crop screen.
        pick(activity, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A text file passes as a picture until cropping fails. That failure shows the crop-error
        // toast and leaves the server's avatar at its seed.
        File note = new File(app.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "不是图片".getBytes(StandardCharsets.UTF_8));
        pick(activity, Activity.RESULT_OK, note);
        crop(activity);
        idle();

        assertEquals(app.getString(R.string.toast_error_crop_image), latestToast());
        assertEquals("/uploads/avatar/2.jpg", serverUser().get("img").getAsString());
    }

    @Test
    public void editsTheGenderAndTheBirthday() {
        UserInfoActivity activity = open();
        activity.genderTextView.performClick();
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first list entry sets "男", which the server stores as sex 1.
        genders.getListView().performItemClick(null, 0, 0);
        waitFor("the gender", () -> activity.genderTextView.getText().toString().equals("男"));
        assertEquals(1, serverUser().get("sex").getAsInt());

        activity.birthdayTextView.performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so month 4 here is May, shown and stored as
        // "1996-05-20".
        dates.updateDate(1996, 4, 20);
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the birthday", () -> activity.birthdayTextView.getText().toString().equals("1996-05-20"));
        assertEquals("1996-05-20", serverUser().get("birthday").getAsString());
        // Saving the birthday keeps the gender just set.
        assertEquals(1, serverUser().get("sex").getAsInt());
    }
}
