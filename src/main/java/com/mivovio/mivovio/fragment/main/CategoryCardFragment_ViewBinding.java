/*
 * Assigns CategoryCardFragment's RecyclerView and SmartRefreshLayout from the inflated layout, and
 * clears both in unbind. Each lookup throws if its id is missing or its type does not match.
 */
package com.mivovio.mivovio.fragment.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CategoryCardFragment_ViewBinding implements Unbinder {
  private CategoryCardFragment target;

  public CategoryCardFragment_ViewBinding(CategoryCardFragment target, View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(
            source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(
            source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CategoryCardFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
