/*
 * Shares one RecyclerView.RecycledViewPool through LiveData, so RecyclerViews whose hosts get the
 * same ViewModel instance can reuse view holders. The pool is null until it is set.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

public final class RecycledPoolViewModel extends ViewModel {

  private final MutableLiveData<RecyclerView.RecycledViewPool> recycledViewPool = new MutableLiveData<>();

  public LiveData<RecyclerView.RecycledViewPool> getRecycledViewPool() {
    return recycledViewPool;
  }

  public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool.setValue(recycledViewPool);
  }
}
