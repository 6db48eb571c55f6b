package com.mivovio.mivovio.activity.cart;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.mivovio.mivovio.net.model.ShoppingCartData;

/**
 * Cart list entry that is either a section header holding a title or a row wrapping one cart goods
 * item, with a selection flag.
 */
public class ShoppingGoods extends SectionEntity<ShoppingCartData.ShoppingCartGoods> {

  /**
   * Whether the row is checked; false until setSelected is called.
   */
  private boolean mSelected;

  public ShoppingGoods(String header) {
    // true marks this entry as a header carrying the header text.
    super(true, header);
  }

  public ShoppingGoods(ShoppingCartData.ShoppingCartGoods goods) {
    // Item entry that wraps the goods object.
    super(goods);
  }

  public boolean isSelected() {
    return mSelected;
  }

  public void setSelected(boolean selected) {
    mSelected = selected;
  }
}
