/*
 * Single shared scroll listener that pauses Fresco's image pipeline while a RecyclerView is
 * dragging or settling, and resumes it once scrolling stops. It holds no state, so one instance
 * can be added to several RecyclerViews.
 */
package com.mivovio.mivovio.view.scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoScrollListener extends RecyclerView.OnScrollListener {

    private FrescoScrollListener() {
    }

    public static FrescoScrollListener getInstance() {
        return FrescoScrollListener.SingletonHolder.INSTANCE;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //继续请求网络
            Fresco.getImagePipeline().resume();
        } else {
            //暂停网络请求
            Fresco.getImagePipeline().pause();
        }
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; class
         * initialization makes this thread-safe without locks.
         */
        static final FrescoScrollListener INSTANCE = new FrescoScrollListener();
    }
}
