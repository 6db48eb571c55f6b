/*
 * Looks up the notification screen's title bar, list and refresh layout in a root view and stores
 * them in the activity's fields. unbind sets those fields back to null. The constructor must run
 * before the activity uses any of them.
 */
package com.mivovio.mivovio.activity.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivovio.mivovio.R;
import com.mivovio.mivovio.view.bar.TitleBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NotificationMessageActivity_ViewBinding implements Unbinder {
  private NotificationMessageActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout change fails
   * as soon as views are bound, not later on first use.
   */
  public NotificationMessageActivity_ViewBinding(NotificationMessageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationMessageActivity target = this.target;
    // Because target is nulled just below, a second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
