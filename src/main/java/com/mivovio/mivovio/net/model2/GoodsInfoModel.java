/*
 * Describes one goods entry inside an after-sales order. Gson fills it from the JSON keys in its
 * annotations, and it travels between Android components as a Parcelable.
 * AfterSalesOrderDetailModel parcels a list of these, and each entry in turn parcels its own
 * GoodsFeatureModel list, so the nesting is flattened into one Parcel stream in write order.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the protected Parcel constructor is declared, so code outside this package and its
 * subclasses has no way to create an instance with new.
 */
public class GoodsInfoModel implements Parcelable {

    public static final Creator<GoodsInfoModel> CREATOR = new Creator<GoodsInfoModel>() {
        @Override
        public GoodsInfoModel createFromParcel(Parcel in) {
            return new GoodsInfoModel(in);
        }

        @Override
        public GoodsInfoModel[] newArray(int size) {
            return new GoodsInfoModel[size];
        }
    };
    /**
     * "ord_goods_num" is kept as a String here, while SubOrderListModel reads the same key into an
     * int.
     */
    @SerializedName("ord_goods_num")
    private String goodsCount;
    /**
     * Uses the same "ord_send_price" key as the order-level orderExpressPrice in
     * AfterSalesOrderDetailModel, so each goods entry holds its own value when the JSON sends one
     * at that level.
     */
    @SerializedName("ord_send_price")
    private String orderExpressPrice;
    @SerializedName("ord_goods_price")
    private String goodsPrice;
    @SerializedName("ord_goods_id")
    private String goodsId;
    @SerializedName("goods_thumb")
    private String goodsThumb;
    @SerializedName("title")
    private String goodsTitle;
    @SerializedName("ord_spec_info")
    private List<GoodsFeatureModel> goodsFeatureList;

    /**
     * Reads in the exact order writeToParcel writes, with the feature list last; it is rebuilt
     * through GoodsFeatureModel.CREATOR and is null if it was written as null.
     */
    protected GoodsInfoModel(Parcel in) {
        goodsCount = in.readString();
        orderExpressPrice = in.readString();
        goodsPrice = in.readString();
        goodsId = in.readString();
        goodsThumb = in.readString();
        goodsTitle = in.readString();
        goodsFeatureList = in.createTypedArrayList(GoodsFeatureModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsCount);
        dest.writeString(orderExpressPrice);
        dest.writeString(goodsPrice);
        dest.writeString(goodsId);
        dest.writeString(goodsThumb);
        dest.writeString(goodsTitle);
        // Each GoodsFeatureModel writes itself here, so the constructor's createTypedArrayList has
        // to stay the final read to keep the two in step.
        dest.writeTypedList(goodsFeatureList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getOrderExpressPrice() {
        return orderExpressPrice;
    }

    public void setOrderExpressPrice(String orderExpressPrice) {
        this.orderExpressPrice = orderExpressPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public List<GoodsFeatureModel> getGoodsFeatureList() {
        // Returns the held list itself, so a caller's changes to it affect this object.
        return goodsFeatureList;
    }

    public void setGoodsFeatureList(List<GoodsFeatureModel> goodsFeatureList) {
        this.goodsFeatureList = goodsFeatureList;
    }
}
