/*
 * Tests a talent's page as seen by another user and by its owner, and the edit screens' checks.
 * The page starts the edit screen for a result, and the edit screen starts the label, description
 * and gallery screens the same way. started keeps each request intent in requests, so handBack can
 * return a finished screen's result against the exact request its parent sent. Each screen must be
 * handed back before the next one starts.
 */
package com.mivovio.mivovio.activity.fashioner;

import static com.mivovio.mivovio.activity.fashion.FashionerPostActivityTest.pickImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.report.ReportActivity;

import org.junit.Test;

import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FashionerInfoActivityTest extends AppTestCase {

    private FashionerInfoActivity open(String uid) {
        FashionerInfoActivity activity = launch(FashionerInfoActivity.class, FashionerInfoActivity.newIntent(app, uid));
        // The name is filled only when the profile arrives, so an empty name means the page has
        // not loaded yet.
        waitFor("the profile", () -> activity.nameTextView.getText().length() > 0);
        return activity;
    }

    /** Clicks an entry of the overflow popup. */
    private static void overflow(FashionerInfoActivity activity, int entry) {
        activity.overflowView.performClick();
        // The overflow menu is a PopupWindow; the application's latest popup is the one just
        // shown, and its entry is clicked by view id.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    /**
     * Maps each started activity to the intent it was started with; written in started, read in
     * handBack.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /** Builds the activity that a screen started for a result. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        T activity = Robolectric.buildActivity(type, request).setup().get();
        requests.put(activity, request);
        idle();
        return activity;
    }

    /** Hands the finished activity's result back to the screen that started it. */
    private void handBack(Activity from, Activity finished) {
        // The screen must have finished itself before its result code and intent are read.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(requests.get(finished), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Another talent's page: labels, circles and videos tabs; follow and report him. */
    @Test
    public void showsTalentFollowsAndReports() {
        signIn("6");
        FashionerInfoActivity activity = open("3");
        assertEquals("周子墨", activity.nameTextView.getText().toString());
        // Labels on this page are each a hash sign, a name and four spaces.
        assertEquals("#街头    #复古    ", activity.labelTextView.getText().toString());
        activity.viewPager.setCurrentItem(1);
        // Tab 1 holds the circles; the talent's name shows once on each of her three circles.
        waitFor("her circles", () -> Collections.frequency(texts(activity), "周子墨") == 3);
        View circles = activity.viewPager.getChildAt(1).findViewById(R.id.recycler_view);
        ((RecyclerView) circles).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("circle_id.extra"));
        activity.viewPager.setCurrentItem(2);
        waitFor("his videos", () -> texts(activity).contains("配饰如何点亮基础款"));

        activity.starView.performClick();
        waitFor("the follow", () -> server.store().find("follows", "v_uid", "3") != null);
        assertTrue(activity.starView.isSelected());
        idle();

        overflow(activity, R.id.report_view);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives type 8 and the talent's uid as its id.
        assertEquals(8, report.getIntExtra("report_type.extra", 0));
        assertEquals("3", report.getStringExtra("report_id.extra"));
    }

    /**
     * A talent edits her own page: labels, description and gallery background, each on
     * its own screen; the page reloads with them.
     */
    @Test
    public void editsOwnLabelsDescriptionAndGallery() throws Exception {
        signIn("2");
        FashionerInfoActivity page = open("2");
        // The owner's own page hides the follow star.
        assertFalse(page.starView.isShown());
        overflow(page, R.id.edit_view);
        FashionerInfoEditActivity edit = started(page, FashionerInfoEditActivity.class);

        edit.findViewById(R.id.label_layout).performClick();
        ChooseLabelActivity labels = started(edit, ChooseLabelActivity.class);
        waitFor("the labels", () -> labels.labelsView.getChildCount() == 8);
        labels.labelsView.getChildAt(0).performClick();
        labels.labelsView.getChildAt(5).performClick();
        labels.findViewById(R.id.title_bar_action).performClick();
        handBack(edit, labels);
        // The edit screen joins the labels with two spaces and no trailing space, unlike the page.
        waitFor("the labels saved", () -> "#法式  #日系".equals(edit.labelText.getText().toString()));
        idle();

        edit.findViewById(R.id.description_layout).performClick();
        DescriptionEditActivity description = started(edit, DescriptionEditActivity.class);
        assertEquals("独立时尚博主，偏爱法式慵懒风与通勤穿搭", description.infoEditText.getText().toString());
        description.infoEditText.setText("独立时尚博主，分享法式与日系的日常穿搭");
        description.findViewById(R.id.title_bar_action).performClick();
        handBack(edit, description);
        waitFor("the description saved", () -> "独立时尚博主，分享法式与日系的日常穿搭".equals(edit.descriptionText.getText().toString()));
        idle();

        edit.findViewById(R.id.gallery_layout).performClick();
        GalleryBackgroundEditActivity gallery = started(edit, GalleryBackgroundEditActivity.class);
        // Position 2 of the gallery list opens the picker that pickImages answers.
        gallery.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        pickImages(gallery, 1);
        gallery.findViewById(R.id.upload_button).performClick();
        waitFor("the gallery", gallery::isFinishing);
        handBack(edit, gallery);
        assertEquals(1, server.store().find("users", "uid", "2").getAsJsonArray("blackground_branner").size());

        // The edit screen is finished by hand so its result can go back to the page, which then
        // reloads.
        edit.finish();
        handBack(page, edit);
        waitFor("the page reloads", () -> "#法式    #日系    ".equals(page.labelTextView.getText().toString()));
        assertEquals("独立时尚博主，分享法式与日系的日常穿搭", page.descriptionTextView.getText().toString());
    }

    /**
     * The edit screens refuse what can't be saved: a description empty or under twelve
     * characters (twelve pass), and no label chosen.
     */
    @Test
    public void descriptionNeedsTwelveCharactersAndLabelsOne() {
        signIn("2");
        DescriptionEditActivity description = launch(DescriptionEditActivity.class, DescriptionEditActivity.createIntent(app, null));
        View save = description.findViewById(R.id.title_bar_action);
        save.performClick();
        assertEquals("内容不能为空", description.errorMessageText.getText().toString());
        idle();
        // Eleven characters, one short of the twelve required.
        description.infoEditText.setText("十一个字的简介还差一点");
        save.performClick();
        assertEquals("内容不能少于12个字", description.errorMessageText.getText().toString());
        assertFalse(description.isFinishing());
        idle();
        // Twelve characters pass: the screen returns RESULT_OK with the text in
        // description.result.
        description.infoEditText.setText("十二个字的简介刚好能保存");
        save.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(description).getResultCode());
        assertEquals("十二个字的简介刚好能保存", shadowOf(description).getResultIntent().getStringExtra("description.result"));

        ChooseLabelActivity labels = launch(ChooseLabelActivity.class, ChooseLabelActivity.createIntent(app));
        waitFor("the labels", () -> labels.labelsView.getChildCount() == 8);
        labels.findViewById(R.id.title_bar_action).performClick();
        // Saving with no label chosen keeps the label screen open.
        assertFalse(labels.isFinishing());
    }
}
