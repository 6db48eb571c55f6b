/*
 * Holds one row of a follow feed, either a recommendation or a followed post, and can travel
 * through a Parcel. The constructor used decides which bean is set; the other stays null. A
 * recommendation keeps the fixed type 816, while a post takes its image count clamped to 1–3, so
 * the two kinds never share a type value. writeToParcel and the Parcel constructor exchange the
 * two beans and the type in the same order.
 */
package com.mivovio.mivovio.fragment.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivovio.mivovio.net.model.FollowModel.FollowBean;
import com.mivovio.mivovio.net.model.FollowModel.RecommendedBean;

public class MultiFollowData implements MultiItemEntity, Parcelable {

  private final RecommendedBean recommendedBean;
  private final FollowBean followBean;

  private int itemType = 816;

  public MultiFollowData(final RecommendedBean recommendedBean) {
    this.recommendedBean = recommendedBean;
    this.followBean = null;
  }

  public MultiFollowData(final FollowBean followBean) {
    // Example: 0 images gives 1, 2 gives 2 and 7 gives 3.
    this.itemType = Math.max(1, Math.min(3, followBean.getPost_img().size()));
    this.followBean = followBean;
    this.recommendedBean = null;
  }

  public RecommendedBean getRecommendedBean() {
    return recommendedBean;
  }

  public FollowBean getFollowBean() {
    return followBean;
  }

  @Override public int getItemType() {
    return itemType;
  }


  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.recommendedBean, flags);
    dest.writeParcelable(this.followBean, flags);
    dest.writeInt(this.itemType);
  }

  protected MultiFollowData(Parcel in) {
    this.recommendedBean = in.readParcelable(RecommendedBean.class.getClassLoader());
    this.followBean = in.readParcelable(FollowBean.class.getClassLoader());
    this.itemType = in.readInt();
  }

  public static final Parcelable.Creator<MultiFollowData> CREATOR =
      new Parcelable.Creator<MultiFollowData>() {
        @Override public MultiFollowData createFromParcel(Parcel source) {
          return new MultiFollowData(source);
        }

        @Override public MultiFollowData[] newArray(int size) {
          return new MultiFollowData[size];
        }
      };
}
