/*
 * Wraps CircleData for a sectioned multi-type list: either a titled header, or a content item
 * whose view type is its post image count clamped to the range 1–3.
 */
package com.mivovio.mivovio.fragment.main;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.mivovio.mivovio.net.model.CircleData;

public class MultiFashionItem extends SectionMultiEntity<CircleData> {

  public MultiFashionItem(String s) {
    super(true, s);
  }

  public MultiFashionItem(CircleData circleData) {
    super(circleData);
  }

  @Override
  public int getItemType() {
    return Math.max(1, Math.min(3, t.getPost_img().size()));
  }
}
