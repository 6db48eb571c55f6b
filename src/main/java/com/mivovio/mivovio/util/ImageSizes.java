package com.mivovio.mivovio.util;

import android.content.res.Resources;
import android.util.Size;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mivovio.mivovio.R;

public final class ImageSizes {

  private static final Size goodsImageSize;

  private static final Size squareGoodsSize;

  private static final Size storeLogoSize;

  static {
    // Half the screen width from ScreenUtils.getScreenWidth(), minus twice the padding. The height keeps a 3:4 portrait
    // ratio, so a width of 300 gives a height of 400. All sizes are computed once at class load
    // and never refreshed.
    int width = ScreenUtils.getScreenWidth() / 2
        - Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.padding_start_goods_filter)
        * 2;
    goodsImageSize = new Size(width, width * 4 / 3);

    Resources resources = Utils.getApp().getResources();
    int squareGoodsSlide = resources.getDimensionPixelOffset(R.dimen.slide_order_goods_image);
    squareGoodsSize = new Size(squareGoodsSlide, squareGoodsSlide);

    int storeLogoSlide = resources.getDimensionPixelOffset(R.dimen.slide_order_header_image);
    storeLogoSize = new Size(storeLogoSlide, storeLogoSlide);
  }

  public static Size getGoodsImageSize() {
    return goodsImageSize;
  }

  public static Size getSquareGoodsSize() {
    return squareGoodsSize;
  }

  public static Size getStoreLogoSize() {
    return storeLogoSize;
  }
}
