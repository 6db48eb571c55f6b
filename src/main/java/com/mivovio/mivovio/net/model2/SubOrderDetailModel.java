/*
 * Carries one sub-order's detail: its goods, price, count, total and feature list. It goes through
 * a Parcel as one JSON string, so the nested GoodsFeatureModel list travels inside that JSON and
 * never uses its own Parcel code. CREATOR and writeToParcel must stay paired around that single
 * string.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class SubOrderDetailModel implements Parcelable {
    private String orderNumber;
    private String title;
    private String goodsThumb;
    /**
     * goodsPrice is text, totalPrice is a double and goodsCount is an int. For example, a price of
     * "12.50" with a count of 2 would go with a total of 25.0, but nothing here checks that the
     * three agree.
     */
    private String goodsPrice;
    private int goodsCount;
    private double totalPrice;
    private List<GoodsFeatureModel> goodsFeatureList;

    public SubOrderDetailModel() {
    }

    public static final Creator<SubOrderDetailModel> CREATOR = new Creator<SubOrderDetailModel>() {
        @Override
        public SubOrderDetailModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), SubOrderDetailModel.class);
        }

        @Override
        public SubOrderDetailModel[] newArray(int size) {
            return new SubOrderDetailModel[size];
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

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public List<GoodsFeatureModel> getGoodsFeatureList() {
        return goodsFeatureList;
    }
}
