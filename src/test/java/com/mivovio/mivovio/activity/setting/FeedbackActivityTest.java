/*
 * Signs in as user 1 and submits the feedback screen twice. First it sends an empty form, which
 * must keep the screen open and store nothing. Then it sends padded text, which must be stored
 * trimmed before the screen finishes.
 */
package com.mivovio.mivovio.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.server.Store;

import org.junit.Test;

/** Mine's feedback screen sends what was typed as complaint_feedback. */
public class FeedbackActivityTest extends AppTestCase {

    @Test
    public void sendsTheTypedFeedbackButNotAnEmptyOne() {
        signIn("1");
        FeedbackActivity feedback = launch(FeedbackActivity.class, FeedbackActivity.newIntent(app));

        // With an empty field the click neither closes the screen nor adds a row to "feedback".
        feedback.findViewById(R.id.submit_button).performClick();
        idle();
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.store().list("feedback").size());

        // The surrounding spaces are trimmed before sending, so the stored content is the bare
        // sentence.
        feedback.feedbackEditText.setText("  希望增加夜间模式  ");
        feedback.findViewById(R.id.submit_button).performClick();
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("希望增加夜间模式",
                Store.text(server.store().list("feedback").get(0).getAsJsonObject(), "content"));
    }
}
