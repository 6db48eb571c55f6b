/*
 * Passes one StreamingSettings object between components that share this ViewModel. It starts
 * null, and setStreamingSetting must be called on the main thread.
 */
package com.mivovio.mivovio.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivovio.mivovio.activity.live.StreamingSettings;

public class StreamingViewModel extends ViewModel {

  private final MutableLiveData<StreamingSettings> streamingSetting = new MutableLiveData<>();

  public MutableLiveData<StreamingSettings> getStreamingSetting() {
    return streamingSetting;
  }

  public void setStreamingSetting(StreamingSettings streamingSetting) {
    this.streamingSetting.setValue(streamingSetting);
  }
}
