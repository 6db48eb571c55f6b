/*
 * Stand-in for Gloading (com.billy.android.loading): wraps an activity's content or a view and
 * shows the loading, load-failed and loaded states over it. The views for the states come from the
 * one global Adapter the app installs with Gloading.a(adapter).
 */
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {

    private static final int STATUS_LOADING = 1;
    private static final int STATUS_LOAD_SUCCESS = 2;
    /**
     * Only three states exist in this stub; the library's Gloading also has an empty-data state
     * with its own showEmpty call.
     */
    private static final int STATUS_LOAD_FAILED = 3;

    private static Gloading sDefault;

    private Adapter mAdapter;

    /**
     * Gives the view that shows a state. status is 1 loading, 2 loaded, 3 load failed.
     * convertView is the view this adapter last returned for the holder (null the first time) and
     * may be returned again. The holder gives the context and the retry task.
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading() {
    }

    public static Gloading getDefault() {
        if (sDefault == null) {
            sDefault = new Gloading();
        }
        return sDefault;
    }

    /**
     * Installs the adapter that every holder of the default Gloading uses.
     */
    public static void a(Adapter adapter) {
        getDefault().mAdapter = adapter;
    }

    /**
     * The states cover the activity's whole content view.
     */
    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, content);
    }

    /**
     * Puts the view into a new frame, which takes its place in its parent (if it has one), and
     * shows the states over it there. A view with no parent yet is used through getWrapper().
     */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(wrapper, index, lp);
        } else if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    public static class Holder {

        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private Runnable mRetryTask;
        private View mStatusView;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.mAdapter = adapter;
            this.mContext = context;
            this.mWrapper = wrapper;
        }

        /**
         * The task the failed state's retry runs.
         */
        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showStatus(STATUS_LOAD_FAILED);
        }

        private void showStatus(int status) {
            if (mAdapter == null) {
                return;
            }
            View view = mAdapter.getView(this, mStatusView, status);
            if (view == null) {
                return;
            }
            if (view != mStatusView) {
                if (mStatusView != null) {
                    mWrapper.removeView(mStatusView);
                }
                mStatusView = view;
            }
            if (view.getParent() != mWrapper) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mWrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view.bringToFront();
            }
        }

        /**
         * The frame that holds the wrapped view and the state views.
         */
        public ViewGroup getWrapper() {
            return mWrapper;
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }
    }
}
