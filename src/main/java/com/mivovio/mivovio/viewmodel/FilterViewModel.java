/*
 * Holds the goods filter state. The selection list is observable LiveData, while the designer id
 * and price bounds are plain fields that notify no one when set. All values live as long as the
 * ViewModel, so they survive configuration changes.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivovio.mivovio.activity.shop.GoodsFilterSelection;

import java.util.List;

public class FilterViewModel extends ViewModel {

  private final MutableLiveData<List<GoodsFilterSelection>> wrapperList = new MutableLiveData<>();
  private String designerId;
  private String minPrice;
  private String maxPrice;

  public LiveData<List<GoodsFilterSelection>> getWrapperList() {
    return wrapperList;
  }

  /**
   * setValue must run on the main thread and notifies active observers.
   */
  public void setWrapperList(List<GoodsFilterSelection> wrapperList) {
    this.wrapperList.setValue(wrapperList);
  }

  public String getDesignerId() {
    return designerId;
  }

  public void setDesignerId(String designerId) {
    this.designerId = designerId;
  }

  public String getMinPrice() {
    return minPrice;
  }

  public void setMinPrice(String minPrice) {
    this.minPrice = minPrice;
  }

  public String getMaxPrice() {
    return maxPrice;
  }

  public void setMaxPrice(String maxPrice) {
    this.maxPrice = maxPrice;
  }
}
