/*
 * Exercises StatusView, the status layer that wraps a screen's content. A stale token makes the
 * address screen's load fail and show the retry button; a valid token plus retry hides the status
 * and shows the addresses; a failing pull-to-refresh brings the failed state back. A second test
 * sets statuses on a bare StatusView to check the text of the failed state shown after the empty
 * one.
 */
package com.mivovio.mivovio.view.gloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivovio.mivovio.AppTestCase;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.order.AddressManagerActivity;
import com.mivovio.mivovio.net.model.User;

import org.junit.Test;

/** A screen's Gloading wrap shows StatusView: loading, failed with retry, then the content. */
public class StatusViewTest extends AppTestCase {

    @Test
    public void showsFailedWithRetryThenTheContent() {
        User user = signIn("1");
        // The stale token makes the address load fail.
        user.setToken("stale");
        AddressManagerActivity screen = launch(AddressManagerActivity.class,
                AddressManagerActivity.newIntent(app));
        View retry = screen.findViewById(R.id.retry_button);
        waitFor("the failed state", retry::isShown);
        assertTrue(texts(screen).contains("加载失败"));

        user.setToken("seed-token-1");
        retry.performClick();
        // Retry hides the button at once, before the reload answers.
        assertFalse(retry.isShown());
        waitFor("the addresses", () -> texts(screen).contains("李晓薇"));
        assertFalse(screen.findViewById(R.id.status_text).isShown());

        // A refresh that fails shows the failed state again over the list.
        user.setToken("stale");
        pullDown(screen.findViewById(R.id.refresh_layout));
        waitFor("the failed state again", retry::isShown);
    }

    /** The failed state after the empty one says that loading failed, not that nothing was found. */
    @Test
    public void failedAfterEmptySaysSo() {
        StatusView status = new StatusView(app, () -> { });
        // Status 4, then 3: the failed text must replace the empty state's text rather than keep
        // it.
        status.setStatus(4);
        status.setStatus(3);
        assertEquals("加载失败", ((TextView) status.findViewById(R.id.status_text)).getText().toString());
    }

    /**
     * Fakes a downward drag at x 100 from y 20 to y 400, 380 pixels, with every event at the same
     * time; the wait after it shows this starts a refresh.
     */
    private static void pullDown(View layout) {
        long now = SystemClock.uptimeMillis();
        int[] ys = {20, 120, 400};
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int y : ys) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }
}
