/*
 * Load-more footer whose loading indicator is an animated image played through Fresco. The base
 * class inflates the layout from getLayoutId and switches between the loading, failure and end
 * views by the ids returned here. convert also sets up the animated controller once, on the first
 * bind.
 */
package com.mivovio.mivovio.view.loadmore;

import android.net.Uri;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mivovio.mivovio.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoLoadMoreView extends LoadMoreView {

    private SimpleDraweeView loadingImage;

    @Override
    public void setLoadMoreStatus(int loadMoreStatus) {
        super.setLoadMoreStatus(loadMoreStatus);
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        // Setup runs once per instance; later binds reuse the stored view and its controller.
        if (loadingImage == null) {
            loadingImage = holder.getView(R.id.loading_view);
            // A res: URI whose path is the drawable's resource id, the form Fresco uses for local
            // resources.
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.refresh)).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
            // Without auto-play, an animated image would show only its first frame.
            builder.setAutoPlayAnimations(true);
            DraweeController draweeController = builder.build();
            loadingImage.setController(draweeController);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mivovio_load_more_view;
    }

    /**
     * These ids must exist in mivovio_load_more_view.
     */
    @Override
    protected int getLoadingViewId() {
        return  R.id.loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_end_view;
    }

}
