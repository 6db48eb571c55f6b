/*
 * Carries one feature-value pair of an ordered goods. It goes through a Parcel as one JSON string,
 * so CREATOR must read exactly the single string that writeToParcel writes, and the two change
 * together. Inside SubOrderDetailModel it never uses this Parcel code, because that parent writes
 * its feature list as part of its own JSON.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

/**
 * One feature of an ordered goods, e.g. feature "颜色" with value "红".
 */
public class GoodsFeatureModel implements Parcelable {
    private String feature;
    private String value;

    public GoodsFeatureModel() {
    }

    public static final Creator<GoodsFeatureModel> CREATOR = new Creator<GoodsFeatureModel>() {
        @Override
        public GoodsFeatureModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), GoodsFeatureModel.class);
        }

        @Override
        public GoodsFeatureModel[] newArray(int size) {
            return new GoodsFeatureModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The model goes through the Parcel as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonUtils.toJson(this));
    }

    public String getFeature() {
        return feature;
    }

    public String getValue() {
        return value;
    }
}
