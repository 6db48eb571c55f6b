/*
 * Carries a shipment's tracking info: courier, tracking number, start time, goods image and count,
 * and a phone number. It goes through a Parcel as one JSON string: writeToParcel writes it and
 * CREATOR reads it back with GsonUtils. Fields added here therefore travel without further Parcel
 * code. All fields are strings that start null.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

public class ExpressInfoModel implements Parcelable {
    private String expressCompany;
    private String expressNumber;
    private String expressStartTime;
    private String goodsImage;
    /**
     * goodsCount is text, not an int.
     */
    private String goodsCount;
    private String phoneNumber;

    public ExpressInfoModel() {
    }

    public static final Creator<ExpressInfoModel> CREATOR = new Creator<ExpressInfoModel>() {
        @Override
        public ExpressInfoModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), ExpressInfoModel.class);
        }

        @Override
        public ExpressInfoModel[] newArray(int size) {
            return new ExpressInfoModel[size];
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

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getExpressStartTime() {
        return expressStartTime;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
