/*
 * Binds a user's background banner entries, loading each entry's path from the media host into an
 * image sized to the full screen width by the background height dimension.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.UserCenterModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class FashionerBackgroundAdapter extends BaseQuickAdapter<UserCenterModel.UserBean.BlackgroundBrannerBean, BaseViewHolder> {

    /**
     * Computed once in the constructor and used as the decode size for every banner; it does not
     * follow later changes to the screen width.
     */
    private final Size backgroundSize;

    public FashionerBackgroundAdapter(List<UserCenterModel.UserBean.BlackgroundBrannerBean> data) {
        super(R.layout.item_user_background, data);
        int screenWidth=ScreenUtils.getScreenWidth();
        // getDimensionPixelSize rounds the dimension to whole pixels, so the height is an integer
        // pixel count.
        int screenHeight= Utils.getApp().getResources().getDimensionPixelSize(R.dimen.height_user_background);
        backgroundSize=new Size(screenWidth,screenHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCenterModel.UserBean.BlackgroundBrannerBean item) {
        SimpleDraweeView drawee_view= helper.getView(R.id.drawee_view);
        // The URL is the fixed media host prefix followed directly by the entry's path, with
        // nothing inserted between them.
        ImageLoader.b(drawee_view,"http://media.example"+item.getPath(),
                backgroundSize.getWidth(),backgroundSize.getHeight());
        // Logs the view, URL and size of the ImageLoader call above.
        LogUtils.e(drawee_view,"http://media.example"+item.getPath(),backgroundSize.getWidth(),backgroundSize.getHeight());
    }
}
