/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout that holds one content view
 * (its first child from XML) with a refresh header above it and a load-more footer below it.
 * Pulling the content down past the header's height and letting go refreshes: the header stays
 * open, its onStartAnimator runs and the refresh listener is called until finishRefresh. Pulling
 * up past the footer, or scrolling a list in the content to its end, loads more the same way until
 * finishLoadMore. The header and footer come from XML children that implement RefreshHeader /
 * RefreshFooter, else from the default creators set once for the app.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final int touchSlop;
    /** Threshold used when there is no header or footer view to measure. */
    private final int defaultSize;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private RefreshState state = RefreshState.None;
    /** How far the content is moved: positive down (header shown), negative up (footer shown). */
    private int spinner;

    private float downY;
    private boolean dragging;

    private final RecyclerView.OnScrollListener autoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A list scrolled to its end loads more without a pull.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && state == RefreshState.None && canLoadMore()) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultSize = (int) (60 * context.getResources().getDisplayMetrics().density);
        setClipToPadding(false);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- children ----

    /**
     * The first child that is neither a header nor a footer is the content, also when a child
     * takes the content's place later.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if ((header != null && child == header.getView()) || (footer != null && child == footer.getView())) {
            return;
        }
        if (child instanceof RefreshHeader && header == null) {
            header = (RefreshHeader) child;
        } else if (child instanceof RefreshFooter && footer == null) {
            footer = (RefreshFooter) child;
        } else if (content == null) {
            content = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == content) {
            content = null;
        } else if (header != null && child == header.getView()) {
            header = null;
            headerHeight = 0;
        } else if (footer != null && child == footer.getView()) {
            footer = null;
            footerHeight = 0;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
            addView(header.getView());
        }
        if (footer == null && sFooterCreator != null) {
            footer = sFooterCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView());
        }
        RecyclerView list = findList(content);
        if (list != null) {
            list.removeOnScrollListener(autoLoadMore);
            list.addOnScrollListener(autoLoadMore);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                innerHeight = content.getMeasuredHeight();
                height = innerHeight + getPaddingTop() + getPaddingBottom();
            }
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int edgeWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        if (header != null) {
            header.getView().measure(edgeWidth, edgeHeightSpec(header.getView()));
            int measured = header.getView().getMeasuredHeight();
            if (measured != headerHeight) {
                headerHeight = measured;
                header.onInitialized(kernel, headerHeight, maxDrag(headerHeight));
            }
        }
        if (footer != null) {
            footer.getView().measure(edgeWidth, edgeHeightSpec(footer.getView()));
            int measured = footer.getView().getMeasuredHeight();
            if (measured != footerHeight) {
                footerHeight = measured;
                footer.onInitialized(kernel, footerHeight, maxDrag(footerHeight));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A header or footer keeps a fixed height from its layout params, else takes what it needs.
     */
    private static int edgeHeightSpec(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private static int maxDrag(int height) {
        return height * 5 / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
    }

    // ---- settings ----

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /**
     * These setters return nothing here, while the library's return the RefreshLayout so calls can
     * be chained.
     */
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public RefreshState getState() {
        return state;
    }

    // ---- refresh and load more ----

    /** Refresh is on and someone listens for it. */
    private boolean canRefresh() {
        return enableRefresh && refreshListener != null;
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    private void startRefresh() {
        int height = refreshHeight();
        setState(RefreshState.Refreshing);
        // Jumps to the header height at once; the library animates the content there.
        moveSpinner(height, false);
        if (header != null) {
            header.onReleased(this, height, maxDrag(height));
            header.onStartAnimator(this, height, maxDrag(height));
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        int height = loadHeight();
        setState(RefreshState.Loading);
        moveSpinner(-height, false);
        if (footer != null) {
            footer.onReleased(this, height, maxDrag(height));
            footer.onStartAnimator(this, height, maxDrag(height));
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    /**
     * Ends the refresh after the delay; the header then closes after the time its onFinish asks.
     */
    public void finishRefresh(int delayed) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) {
                return;
            }
            int more = header == null ? 0 : header.onFinish(this, true);
            postDelayed(this::close, Math.max(0, more));
        }, Math.max(0, delayed));
    }

    public void finishLoadMore() {
        post(() -> {
            if (state != RefreshState.Loading) {
                return;
            }
            int more = footer == null ? 0 : footer.onFinish(this, true);
            postDelayed(this::close, Math.max(0, more));
        });
    }

    /**
     * Snaps the content straight back to 0, where the library animates it back to rest.
     */
    private void close() {
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private int refreshHeight() {
        return headerHeight > 0 ? headerHeight : defaultSize;
    }

    private int loadHeight() {
        return footerHeight > 0 ? footerHeight : defaultSize;
    }

    /**
     * Moves the content, header and footer together by offset and tells the header or footer
     * that is showing.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.getView().setTranslationY(Math.max(0, offset));
            if (offset >= 0) {
                int height = refreshHeight();
                header.onMoving(isDragging, offset / (float) height, offset, height, maxDrag(height));
            }
        }
        if (footer != null) {
            footer.getView().setTranslationY(Math.min(0, offset));
            if (offset <= 0) {
                int height = loadHeight();
                footer.onMoving(isDragging, -offset / (float) height, -offset, height, maxDrag(height));
            }
        }
    }

    // ---- dragging ----

    private boolean contentCanScroll(int direction) {
        return canScroll(content, direction);
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh() && !contentCanScroll(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && canLoadMore() && !contentCanScroll(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                if (state != RefreshState.None && !dragging) {
                    return false;
                }
                dragging = true;
                drag((int) ((ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return dragging;
        }
    }

    private void drag(int offset) {
        if (offset > 0 && canRefresh()) {
            int height = refreshHeight();
            offset = Math.min(offset, maxDrag(height));
            setState(offset >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0 && canLoadMore()) {
            int height = loadHeight();
            offset = Math.max(offset, -maxDrag(height));
            setState(-offset >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            offset = 0;
            setState(RefreshState.None);
        }
        moveSpinner(offset, true);
    }

    private void release(boolean up) {
        if (up && state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (up && state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            close();
        }
    }
}
