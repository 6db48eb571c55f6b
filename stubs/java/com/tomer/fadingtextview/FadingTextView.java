/*
 * Stand-in for FadingTextView (com.tomer.fadingtextview): a TextView that shows its texts in turn,
 * fading each one out and the next one in after the timeout, round and round while it is attached.
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

public class FadingTextView extends AppCompatTextView {

    private static final long FADE_MS = 300L;

    private CharSequence[] texts = new CharSequence[0];
    private long timeoutMs = 15000L;
    private int index;
    private boolean running;

    private final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(FADE_MS).withEndAction(fadeIn);
        }
    };

    private final Runnable fadeIn = new Runnable() {
        @Override
        public void run() {
            if (texts.length > 0) {
                index = (index + 1) % texts.length;
                setText(texts[index]);
            }
            animate().alpha(1f).setDuration(FADE_MS).withEndAction(null);
            schedule();
        }
    };

    public FadingTextView(Context context, AttributeSet attrs) {
        // The texts and timeout attributes of the layout are not read here, unlike FadingTextView,
        // which takes them from XML; only setTexts and setTimeout set them.
        super(context, attrs);
    }

    /**
     * The texts come from a string array resource; the first shows at once.
     */
    public void setTexts(int texts) {
        this.texts = getResources().getTextArray(texts);
        index = 0;
        if (this.texts.length > 0) {
            setText(this.texts[0]);
        }
        restart();
    }

    /**
     * How long each text stays.
     */
    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeoutMs = unit.toMillis(timeout);
        restart();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(fadeOut);
        animate().cancel();
        super.onDetachedFromWindow();
    }

    private void restart() {
        removeCallbacks(fadeOut);
        schedule();
    }

    private void schedule() {
        if (running && texts.length > 1) {
            postDelayed(fadeOut, timeoutMs);
        }
    }
}
