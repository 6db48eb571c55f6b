/*
 * Shows one row per TalentBean: nickname, an avatar, up to three grid images from img_path and a
 * follow star. Sizes for the avatar and the grid cells are computed once in the constructor. Each
 * bind prefixes the image paths with a fixed host. The star is registered as a child click target
 * and is selected when is_follow is 1.
 */
package com.mivovio.mivovio.adapter.recycler;

import android.util.Size;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.net.model.TalentBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class LiveFashionerAdapter extends BaseQuickAdapter<TalentBean, BaseViewHolder> {
    private final Size avatarSize;
    private final Size gridImageSize;

    public LiveFashionerAdapter(List<TalentBean> data) {
        super(R.layout.item_live_fashioner, data);
        int slide = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.slide_fashion_avatar);
        avatarSize = new Size(slide, slide);
        int w = ScreenUtils.getScreenWidth();
        // Each grid cell is a third of the value from ScreenUtils.getScreenWidth(); integer division drops the remainder,
        // e.g. 1080 gives 360 and 1081 also gives 360.
        gridImageSize = new Size(w / 3, w / 3);
    }

    @Override
    protected void convert(BaseViewHolder helper, TalentBean item) {
        View view = helper.getView(R.id.star_view);
        helper.setText(R.id.name_text_view, item.getNickname())
                .addOnClickListener(R.id.star_view);
        SimpleDraweeView drawee_view = helper.getView(R.id.drawee_view);
        SimpleDraweeView drawee_view_1 = helper.getView(R.id.drawee_view_1);
        SimpleDraweeView drawee_view_2 = helper.getView(R.id.drawee_view_2);
        SimpleDraweeView drawee_view_3 = helper.getView(R.id.drawee_view_3);
        // The avatar uses the square avatarSize, while the grid views below use the larger
        // third-of-screen cells.
        ImageLoader.b(drawee_view, "http://img.example" + item.getImg(), avatarSize.getWidth(), avatarSize.getHeight());
        // The cases fall through on purpose. A size of 3 loads views 3, 2 and 1, a size of 2 loads
        // views 2 and 1, and a size of 1 loads only view 1, each from the path at index view
        // number minus one. An empty list, or any size outside 1 to 3, takes default and requests
        // no grid image.
        switch (item.getImg_path().size()) {
            case 3:
                ImageLoader.b(drawee_view_3, "http://img.example" + item.getImg_path().get(2), gridImageSize.getWidth(), gridImageSize.getHeight());
            case 2:
                ImageLoader.b(drawee_view_2, "http://img.example" + item.getImg_path().get(1), gridImageSize.getWidth(), gridImageSize.getHeight());
            case 1:
                ImageLoader.b(drawee_view_1, "http://img.example" + item.getImg_path().get(0), gridImageSize.getWidth(), gridImageSize.getHeight());
                break;
            default:
                break;
        }
        // The star is selected only when is_follow equals exactly 1; any other value clears it.
        view.setSelected(item.getIs_follow() == 1);
    }
};
