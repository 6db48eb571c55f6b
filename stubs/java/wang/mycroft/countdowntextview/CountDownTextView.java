/*
 * Stand-in for the maker's CountDownTextView (wang.mycroft.countdowntextview): a TextView that
 * counts down, showing the formatter's text for the time left at each tick and calling the finish
 * listener when the time is up.
 */
package wang.mycroft.countdowntextview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTextView extends AppCompatTextView {

    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the text for the milliseconds left.
     */
    public interface TextFormatter {
        CharSequence format(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Counts down millisInFuture, ticking every interval; a running countdown is cancelled first.
     */
    public void startTimer(long millisInFuture, long interval, final TextFormatter formatter, final OnFinishListener listener) {
        cancelTimer();
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(formatter.format(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
