/*
 * Binds each StarSelection to a row showing the model's image, its nickname and a check view whose
 * selected state mirrors the item's flag. The activity flips that flag on tap and then asks for a
 * redraw.
 */
package com.mivovio.mivovio.activity.live;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivovio.mivovio.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

import java.util.List;

public class ChooseFashionerDetailAdapter extends BaseQuickAdapter<StarSelection, BaseViewHolder> {

  public ChooseFashionerDetailAdapter(List<StarSelection> data) {
    super(R.layout.item_choose_fashioner_detail, data);
  }

  @Override protected void convert(BaseViewHolder helper, StarSelection item) {
    SimpleDraweeView draweeView = helper.getView(R.id.drawee_view);
    // The model's image path is appended to a fixed prefix to form the full image address.
    ImageLoader.a(draweeView, "http://img.shop-assets.example" + item.getModel().getImg());
    helper.setText(R.id.name_text_view, item.getModel().getNickname());

    ImageView imageView = helper.getView(R.id.choose_check_view);
    imageView.setSelected(item.isSelected());
  }

}
