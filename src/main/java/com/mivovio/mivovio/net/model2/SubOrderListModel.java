/*
 * Holds one goods line of an order as Gson reads it from JSON and as it is passed between Android
 * components as a Parcelable. Gson matches fields by their @SerializedName keys, so renaming a
 * Java field is harmless, but changing a key breaks binding. writeToParcel and the Parcel
 * constructor must visit the same fields in the same order and with the same primitive types. The
 * trailing feature list is handed to GoodsFeatureModel.CREATOR for both writing and reading.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 子订单 || 订单详情列表对象
public final class SubOrderListModel implements Parcelable {

    /**
     * Android finds this static CREATOR by name, and createFromParcel passes the Parcel to the
     * protected constructor below.
     */
    public static final Creator<SubOrderListModel> CREATOR = new Creator<SubOrderListModel>() {
        @Override
        public SubOrderListModel createFromParcel(Parcel in) {
            return new SubOrderListModel(in);
        }

        @Override
        public SubOrderListModel[] newArray(int size) {
            return new SubOrderListModel[size];
        }
    };
    @SerializedName("ord_id")
    private String orderId;
    @SerializedName("ord_order_num")
    private String orderNumber;
    @SerializedName("ord_spec_id")
    private String orderFeatureId;
    @SerializedName("ord_goods_id")
    private String goodsId;
    @SerializedName("ord_goods_price")
    private String goodsPrice;
    /**
     * Held as an int, so Gson accepts a JSON number such as 3 or a numeric string such as "3". A
     * missing key leaves it at 0, and text that is not a number makes parsing fail.
     */
    @SerializedName("ord_goods_num")
    private int goodsCount;
    @SerializedName("ord_send_price")
    private String sendPrice;
    @SerializedName("ord_sendtime")
    private String sendTime;
    @SerializedName("ord_status")
    private String orderStatus;
    /**
     * "ord_goods_all_price" arrives as text and is stored as text; nothing in this class derives
     * it from goodsPrice and goodsCount.
     */
    @SerializedName("ord_goods_all_price")
    private String goodsTotalPrice;
    @SerializedName("chinese_status")
    private String chineseStatus;
    @SerializedName("title")
    private String title;
    /**
     * "guige_thumb" fills featureThumb, separate from goodsThumb below, and each is null when its
     * key is absent.
     */
    @SerializedName("guige_thumb")
    private String featureThumb;
    @SerializedName("goods_thumb")
    private String goodsThumb;
    @SerializedName("ord_spec_info")
    private List<GoodsFeatureModel> goodsFeatureList;

    /**
     * Gson uses this no-argument constructor before setting fields by reflection, so absent keys
     * keep Java defaults: null for the strings and the list, 0 for goodsCount.
     */
    public SubOrderListModel() {
    }

    /**
     * Reads in write order. goodsCount is the only int and sits between goodsPrice and sendPrice,
     * matching the writeInt in writeToParcel; moving either side alone would shift every later
     * string.
     */
    protected SubOrderListModel(Parcel in) {
        orderId = in.readString();
        orderNumber = in.readString();
        orderFeatureId = in.readString();
        goodsId = in.readString();
        goodsPrice = in.readString();
        goodsCount = in.readInt();
        sendPrice = in.readString();
        sendTime = in.readString();
        orderStatus = in.readString();
        goodsTotalPrice = in.readString();
        chineseStatus = in.readString();
        title = in.readString();
        featureThumb = in.readString();
        goodsThumb = in.readString();
        goodsFeatureList = in.createTypedArrayList(GoodsFeatureModel.CREATOR);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderFeatureId() {
        return orderFeatureId;
    }

    public void setOrderFeatureId(String orderFeatureId) {
        this.orderFeatureId = orderFeatureId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(String sendPrice) {
        this.sendPrice = sendPrice;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getChineseStatus() {
        return chineseStatus;
    }

    public void setChineseStatus(String chineseStatus) {
        this.chineseStatus = chineseStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeatureThumb() {
        return featureThumb;
    }

    public void setFeatureThumb(String featureThumb) {
        this.featureThumb = featureThumb;
    }

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public void setGoodsThumb(String goodsThumb) {
        this.goodsThumb = goodsThumb;
    }

    public List<GoodsFeatureModel> getGoodsFeatureList() {
        // Returns the held list itself, not a copy, so edits by the caller change this object.
        return goodsFeatureList;
    }

    public void setGoodsFeatureList(List<GoodsFeatureModel> goodsFeatureList) {
        this.goodsFeatureList = goodsFeatureList;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are held in the parcelled data.
        return 0;
    }

    /**
     * Order here fixes the Parcel layout: fourteen values of strings plus one int, then the
     * feature list. Any field added must be written and read at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderNumber);
        dest.writeString(orderFeatureId);
        dest.writeString(goodsId);
        dest.writeString(goodsPrice);
        dest.writeInt(goodsCount);
        dest.writeString(sendPrice);
        dest.writeString(sendTime);
        dest.writeString(orderStatus);
        dest.writeString(goodsTotalPrice);
        dest.writeString(chineseStatus);
        dest.writeString(title);
        dest.writeString(featureThumb);
        dest.writeString(goodsThumb);
        // A null goodsFeatureList is written as a count of -1, and the constructor's
        // createTypedArrayList turns that back into null rather than an empty list.
        dest.writeTypedList(goodsFeatureList);
    }
}
