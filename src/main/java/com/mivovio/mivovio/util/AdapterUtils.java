/*
 * Clears the private mRecyclerView field of a BaseQuickAdapter by reflection, so the adapter no
 * longer holds its RecyclerView; a null adapter is ignored and any reflection failure is only
 * logged.
 */
package com.mivovio.mivovio.util;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.reflect.Field;

public final class AdapterUtils {

  private AdapterUtils() {
  }

  public static void detachRecyclerView(BaseQuickAdapter adapter) {
    if (adapter == null) {
      return;
    }
    try {
      Field field = BaseQuickAdapter.class.getDeclaredField("mRecyclerView");
      if (field == null) {
        return;
      }
      field.setAccessible(true);
      field.set(adapter, null);
    } catch (Exception e) {
      com.blankj.utilcode.util.LogUtils.e(e);
    }
  }
}
