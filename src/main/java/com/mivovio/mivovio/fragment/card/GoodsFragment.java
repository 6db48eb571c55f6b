/*
 * Shows one goods card. The Goods given to newInstance travels in the arguments Bundle and is
 * saved again under the same key when state is saved. The generated binding fills the image view
 * and two text views, and onCreateView populates them from that Goods. A tap on the card layout
 * reaches onViewClicked, which opens the goods screen for the item's id.
 */
package com.mivovio.mivovio.fragment.card;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.Utils;
import com.mivovio.mivovio.R;
import com.mivovio.mivovio.activity.goods.GoodsActivity;
import com.mivovio.mivovio.base.BaseLoadingFragment;
import com.mivovio.mivovio.net.model.Goods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;

public class GoodsFragment extends BaseLoadingFragment {
  /**
   * Static, so it is shared by every instance; it is read from dimension resources once and reused
   * until the process ends.
   */
  private static Size cardSize;
  private Goods goods;
  private Unbinder unbinder;

  SimpleDraweeView draweeView;

  TextView brandTextView;

  TextView titleTextView;

  public static GoodsFragment newInstance(Goods goods) {
    Bundle args = new Bundle();
    args.putParcelable("goods.args", goods);
    GoodsFragment fragment = new GoodsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fresh fragment reads its arguments; a recreated one reads the copy that
    // onSaveInstanceState stored under the same key.
    if (savedInstanceState == null) {
      goods = getArguments().getParcelable("goods.args");
    } else {
      goods = savedInstanceState.getParcelable("goods.args");
    }
    if (cardSize == null) {
      Resources resources = Utils.getApp().getResources();
      int width =
          resources.getDimensionPixelSize(R.dimen.width_card_goods);
      int height =
          resources.getDimensionPixelSize(R.dimen.height_card_goods);
      cardSize = new Size(width, height);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable("goods.args", goods);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_newest_goods, container, false);
    // Must run before the views are used, because it is the binding that assigns draweeView,
    // brandTextView and titleTextView.
    unbinder = ButterKnife.bind(this, view);
    // The cover path is appended to a fixed host, and the pixel size from cardSize is passed along
    // with it.
    ImageLoader.b(
        draweeView,
        "http://img.example" + goods.getCover_img(),
        cardSize.getWidth(),
        cardSize.getHeight());
    brandTextView.setText(goods.getBrand());
    titleTextView.setText(goods.getTitle());
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Nulling the unbinder matters because calling unbind a second time on the same binding throws
    // IllegalStateException.
    unbinder = null;
  }

  /**
   * Reached through the debounced click listener that the binding sets on goods_layout.
   */
  public void onViewClicked() {
    startActivity(GoodsActivity.createIntent(getContext(), goods.getId()));
  }
}
