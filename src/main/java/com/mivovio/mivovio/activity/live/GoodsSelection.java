/*
 * Pairs a FashionerGoodsModel with a mutable selected flag, so a list can toggle selection per
 * item without touching the model.
 */
package com.mivovio.mivovio.activity.live;

import com.mivovio.mivovio.net.model.FashionerGoodsModel;

public class GoodsSelection {

  private FashionerGoodsModel goodsModel;
  private boolean selected;

  public GoodsSelection(FashionerGoodsModel goodsModel, boolean selected) {
    this.goodsModel = goodsModel;
    this.selected = selected;
  }

  public FashionerGoodsModel getGoodsModel() {
    return goodsModel;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
