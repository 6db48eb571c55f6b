/*
 * Stand-in for leochuan's AutoPlayRecyclerView: a RecyclerView that, once started with b(), moves
 * on to the next item every few seconds (back to the first after the last) until paused with a().
 */
package com.leochuan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AutoPlayRecyclerView extends RecyclerView {

    private static final long INTERVAL_MS = 3000L;

    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1 && getLayoutManager() instanceof ViewPagerLayoutManager) {
                int current = ((ViewPagerLayoutManager) getLayoutManager()).getCurrentPosition();
                smoothScrollToPosition((current + 1) % adapter.getItemCount());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts playing. */
    public void b() {
        if (playing) {
            return;
        }
        playing = true;
        postDelayed(next, INTERVAL_MS);
    }

    /** Pauses playing. */
    public void a() {
        playing = false;
        removeCallbacks(next);
    }
}
