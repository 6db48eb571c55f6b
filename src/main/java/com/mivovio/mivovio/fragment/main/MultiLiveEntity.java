/*
 * Holds one list row that is either a live model or a playback model, tagged 8721 or 8722 by the
 * constructor used, and it round-trips through a Parcel. Each instance sets only one model, and
 * the other is written and read back as null.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivovio.mivovio.net.model.LiveModel;
import com.mivovio.mivovio.net.model.PlaybackModel;

public class MultiLiveEntity implements MultiItemEntity, Parcelable {

  private int itemType = 8721;
  private LiveModel liveModel;
  private PlaybackModel playbackModel;

  public MultiLiveEntity(LiveModel liveModel) {
    this.liveModel = liveModel;
  }

  public MultiLiveEntity(PlaybackModel playbackModel) {
    this.itemType = 8722;
    this.playbackModel = playbackModel;
  }

  public LiveModel getLiveModel() {
    return liveModel;
  }

  public PlaybackModel getPlaybackModel() {
    return playbackModel;
  }

  @Override public int getItemType() {
    return itemType;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The type is written first and read first; all three values must keep the same order in
    // writeToParcel and in the Parcel constructor, or each read would land in the wrong field.
    dest.writeInt(this.itemType);
    dest.writeParcelable(this.liveModel, flags);
    dest.writeParcelable(this.playbackModel, flags);
  }

  private MultiLiveEntity(Parcel in) {
    this.itemType = in.readInt();
    this.liveModel = in.readParcelable(LiveModel.class.getClassLoader());
    this.playbackModel = in.readParcelable(PlaybackModel.class.getClassLoader());
  }

  public static final Creator<MultiLiveEntity> CREATOR = new Creator<MultiLiveEntity>() {
    @Override public MultiLiveEntity createFromParcel(Parcel source) {
      return new MultiLiveEntity(source);
    }

    @Override public MultiLiveEntity[] newArray(int size) {
      return new MultiLiveEntity[size];
    }
  };
}
