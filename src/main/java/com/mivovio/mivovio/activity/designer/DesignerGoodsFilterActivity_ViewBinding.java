/*
 * Looks up the title bar, refresh layout and recycler view by id in the given root view and stores
 * them in DesignerGoodsFilterActivity's fields; unbind sets those fields back to null.
 */
package com.mivovio.mivovio.activity.designer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * DesignerGoodsFilterActivity界面布局文件的Unbinder类
 *
 */

public class DesignerGoodsFilterActivity_ViewBinding implements Unbinder {
  private DesignerGoodsFilterActivity target;

  public DesignerGoodsFilterActivity_ViewBinding(DesignerGoodsFilterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DesignerGoodsFilterActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
