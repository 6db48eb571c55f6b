/*
 * Holds one observable closed flag, starting at false, which setClosed updates on the main thread.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FlagViewModel extends ViewModel {

  private final MutableLiveData<Boolean> closed = new MutableLiveData<>(false);

  public void setClosed(boolean close) {
    closed.setValue(close);
  }

  public LiveData<Boolean> getClosed() {
    return closed;
  }
}
