/*
 * Holds the current search keyword as MutableLiveData, starting null, which callers can observe or
 * write directly.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SearchViewModel extends ViewModel {

  private final MutableLiveData<String> keyword = new MutableLiveData<>();

  public MutableLiveData<String> getKeyword() {
    return keyword;
  }

  public void setKeyword(String keywords) {
    keyword.setValue(keywords);
  }
}
