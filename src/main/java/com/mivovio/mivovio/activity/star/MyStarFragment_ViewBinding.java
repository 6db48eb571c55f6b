package com.mivovio.mivovio.activity.star;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.c_2;

import com.mivovio.mivovio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the list and refresh views of MyStarFragment; they stay null until this binding runs.
 */
public class MyStarFragment_ViewBinding implements Unbinder {
  private MyStarFragment target;

  public MyStarFragment_ViewBinding(MyStarFragment target, View source) {
    this.target = target;

    target.recyclerView = c_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = c_2.b(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * The binding can be cleared once only; onDestroyView calls this after super.onDestroyView.
   */
  @Override
  public void a() {
    MyStarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
