/*
 * Checks the nickname editor's submit rules in one pass. An empty entry and a one-character entry
 * each show their error text, the error hides after the app's error duration, and a two-character
 * nickname finishes the screen with RESULT_OK and the name under new_nickname.result.
 */
package com.mivovio.mivovio.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;

import org.junit.Test;

public class NicknameEditActivityTest extends AppTestCase {

    @Test
    public void aNicknameNeedsTwoCharactersAndTheErrorHidesAgain() {
        NicknameEditActivity activity = launch(NicknameEditActivity.class,
                NicknameEditActivity.createIntent(app, "小薇"));
        // The submit control is the title bar's action view.
        View submit = activity.findViewById(R.id.title_bar_action);

        activity.infoEditText.setText("");
        submit.performClick();
        assertEquals(app.getString(R.string.empty_info_text), activity.errorMessageText.getText().toString());
        assertEquals(View.VISIBLE, activity.errorMessageText.getVisibility());
        // Advances the main looper by exactly the duration_error_message value, after which the
        // error view is gone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(
                java.time.Duration.ofMillis(app.getResources().getInteger(R.integer.duration_error_message)));
        assertEquals(View.GONE, activity.errorMessageText.getVisibility());

        activity.infoEditText.setText("薇");
        submit.performClick();
        // The too-short message is formatted with 2, the minimum length.
        assertEquals(app.getString(R.string.less_info_text, 2), activity.errorMessageText.getText().toString());
        assertFalse(activity.isFinishing());

        activity.infoEditText.setText("薇薇");
        submit.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("薇薇", shadowOf(activity).getResultIntent().getStringExtra("new_nickname.result"));
    }
}
