/*
 * Fills ChooseFashionerActivity's four view fields from the inflated view tree and clears them
 * again in unbind. Each lookup throws if its id is missing or has the wrong view type, so the
 * layout must contain all four. target is nulled on unbind, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.mivovio.mivovio.activity.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseFashionerActivity_ViewBinding implements Unbinder {
  private ChooseFashionerActivity target;

  /**
   * The activity relies on this running before it reads any of these fields, which is why initView
   * calls ButterKnife.bind first.
   */
  public ChooseFashionerActivity_ViewBinding(ChooseFashionerActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.filterInfoText = Utils.findRequiredViewAsType(source, R.id.filter_info_text, "field 'filterInfoText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseFashionerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.filterInfoText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
