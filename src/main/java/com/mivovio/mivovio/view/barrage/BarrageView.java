/*
 * Hosts a full-size vertical RecyclerView inside a FrameLayout and shows an append-only list of
 * barrage items through BarrageAdapter. Callers set a generator, then add items from any thread;
 * off the main thread the append is posted to the view, so the list and the adapter are only
 * touched on the UI thread. A scroll listener records the RecyclerView's scroll state, and an
 * append jumps to the newest item only while the list is idle, so a list the user is dragging or
 * that is still settling is not moved.
 */
package com.mivovio.mivovio.view.barrage;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BarrageView extends FrameLayout implements BarrageHost {

    private RecyclerView recyclerView;
    /**
     * Same list instance the adapter reads; only appendBarrages changes it.
     */
    private final List<BarrageItem> barrages = new ArrayList<>();
    private BarrageAdapter adapter;

    /**
     * Last state reported by scrollListener; it starts idle, so the first append scrolls to the
     * end.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    private BarrageClickListener clickListener;

    public BarrageView(Context context) {
        super(context);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BarrageAdapter(barrages);
        recyclerView.setAdapter(adapter);
        // scrollListener is a field initializer, which runs after super() returns and before init
        // is called, so it is already set here.
        recyclerView.addOnScrollListener(scrollListener);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, lp);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setBarrageGenerator(BarrageGenerator generator) {
        if (generator == null) {
            throw new IllegalArgumentException("generator == null");
        }
        if (adapter.getGenerator() != generator) {
            adapter.setGenerator(generator);
        }
    }

    public void addBarrages(List<BarrageItem> barrages) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appendBarrages(barrages);
        } else {
            post(() -> appendBarrages(barrages));
        }
    }

    private void appendBarrages(List<BarrageItem> barrages) {
        int oldSize = this.barrages.size();
        this.barrages.addAll(barrages);
        // Only the new range is announced; for example, with 3 items stored and 2 added, positions
        // 3 and 4 are inserted.
        adapter.notifyItemRangeInserted(oldSize, barrages.size());
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Shows the last item, at index size minus one, so the list follows new entries while
        // idle.
        recyclerView.scrollToPosition(this.barrages.size() - 1);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            scrollState = newState;
        }
    };

    public BarrageClickListener getBarrageClickListener() {
        return clickListener;
    }

    public interface BarrageClickListener {
    }

    public void setBarrageClickListener(BarrageClickListener barrageClickListener) {
        this.clickListener = barrageClickListener;
    }
}
