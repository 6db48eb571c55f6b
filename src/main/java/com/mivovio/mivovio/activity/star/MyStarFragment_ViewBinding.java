/*
 * Binds MyStarFragment's recycler view and refresh layout from the inflated layout, and sets both
 * fields back to null on unbind.
 */
package com.mivovio.mivovio.activity.star;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyStarFragment_ViewBinding implements Unbinder {
  private MyStarFragment target;

  public MyStarFragment_ViewBinding(MyStarFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyStarFragment target = this.target;
    // Unbinding twice throws, because the first call already sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
