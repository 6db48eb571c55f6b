/*
 * Connects NewsOrVideoSearchActivity's title bar, list and refresh layout fields to the views with
 * matching ids in its layout. It fails with the field's name if one is missing or of another type.
 * unbind nulls them and may run only once.
 */
package com.mivovio.mivovio.activity.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsOrVideoSearchActivity_ViewBinding implements Unbinder {
  private NewsOrVideoSearchActivity target;

  public NewsOrVideoSearchActivity_ViewBinding(NewsOrVideoSearchActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsOrVideoSearchActivity target = this.target;
    // The first call clears target, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
