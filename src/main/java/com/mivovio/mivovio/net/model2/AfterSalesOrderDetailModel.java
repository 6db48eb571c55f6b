/*
 * Holds one after-sales order record: Gson fills it from JSON, and it is passed between Android
 * components as a Parcelable. Gson binds each field by its @SerializedName key, so the JSON shape
 * is set by those keys and not by the Java field names. writeToParcel and the Parcel constructor
 * walk every field in one fixed order, and CREATOR connects them when Android rebuilds the object.
 * The goods list holds GoodsInfoModel objects, and each of them writes itself and its own feature
 * list into the same Parcel stream.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 售后订单详情
public final class AfterSalesOrderDetailModel implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, and
     * createFromParcel passes the Parcel straight to the protected constructor, which has to read
     * back in write order.
     */
    public static final Creator<AfterSalesOrderDetailModel> CREATOR = new Creator<AfterSalesOrderDetailModel>() {
        @Override
        public AfterSalesOrderDetailModel createFromParcel(Parcel in) {
            return new AfterSalesOrderDetailModel(in);
        }

        @Override
        public AfterSalesOrderDetailModel[] newArray(int size) {
            // newArray only allocates the array, so every slot stays null until the caller fills
            // it.
            return new AfterSalesOrderDetailModel[size];
        }
    };
    /**
     * The key is "orde_id" as written, and Gson fills orderId only when the JSON carries exactly
     * that key; otherwise the field stays null.
     */
    @SerializedName("orde_id")
    private String orderId;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("refundno")
    private String refundNumber;
    @SerializedName("money")
    private String applyMoney;
    @SerializedName("reason")
    private String reasonText;
    @SerializedName("info")
    private String description;
    /**
     * The "goods_type" value is stored as subOrderStatus, and a missing key leaves the int at 0,
     * which looks the same as a 0 sent by the server.
     */
    @SerializedName("goods_type")
    private int subOrderStatus;
    @SerializedName("type")
    private int afterSalesType;
    @SerializedName("img")
    private String afterSalesImages;
    @SerializedName("createtime")
    private String afterSalesCreateTime;
    @SerializedName("refundtime")
    private String refundTime;
    @SerializedName("reply")
    private String reply;
    @SerializedName("return_instructions")
    private String replyDescription;
    @SerializedName("name")
    private String storeDesignerName;
    @SerializedName("store_logo")
    private String storeLogo;
    @SerializedName("refund_consignee")
    private String refundConsignee;
    @SerializedName("refund_address")
    private String refundAddress;
    /**
     * Unlike applyMoney and orderExpressPrice, which are kept as text, this value is parsed as a
     * double, so a JSON number such as 12.5 arrives as 12.5 and a missing key gives 0.0.
     */
    @SerializedName("ord_zong_price")
    private double totalPrice;
    @SerializedName("ord_status")
    private String orderStatus;
    @SerializedName("chinese_status")
    private String chineseStatus;
    /**
     * The "collect_goods_time" value is held as a long named endTime, and a missing key gives 0.
     */
    @SerializedName("collect_goods_time")
    private long endTime;
    @SerializedName("status")
    private String status;
    @SerializedName("deal_time")
    private String dealTime;
    /**
     * Null when the JSON has no "goods_info" key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("goods_info")
    private List<GoodsInfoModel> goodsInfo;
    @SerializedName("ord_num")
    private String orderNumber;
    @SerializedName("ord_addtime")
    private String orderTime;
    @SerializedName("ord_send_price")
    private String orderExpressPrice;

    /**
     * Gson calls this no-argument constructor first and then sets each field by reflection, so
     * fields absent from the JSON keep their Java defaults.
     */
    public AfterSalesOrderDetailModel() {
    }

    /**
     * A Parcel carries no field names, only values in sequence, so each read here must match the
     * write at the same position in writeToParcel. For example, dropping the storeId read would
     * put the refundNumber value into storeId and shift every later field by one.
     */
    protected AfterSalesOrderDetailModel(Parcel in) {
        orderId = in.readString();
        storeId = in.readString();
        refundNumber = in.readString();
        applyMoney = in.readString();
        reasonText = in.readString();
        description = in.readString();
        // These two readInt calls, and readDouble and readLong below, must match writeInt,
        // writeDouble and writeLong in writeToParcel; a wrong type consumes the wrong number of
        // bytes and corrupts every field after it.
        subOrderStatus = in.readInt();
        afterSalesType = in.readInt();
        afterSalesImages = in.readString();
        afterSalesCreateTime = in.readString();
        refundTime = in.readString();
        reply = in.readString();
        replyDescription = in.readString();
        storeDesignerName = in.readString();
        storeLogo = in.readString();
        refundConsignee = in.readString();
        refundAddress = in.readString();
        totalPrice = in.readDouble();
        orderStatus = in.readString();
        chineseStatus = in.readString();
        endTime = in.readLong();
        status = in.readString();
        dealTime = in.readString();
        // createTypedArrayList reads the count that writeTypedList wrote, then rebuilds each
        // GoodsInfoModel through its CREATOR; a list written as null comes back as null, not
        // empty.
        goodsInfo = in.createTypedArrayList(GoodsInfoModel.CREATOR);
        orderNumber = in.readString();
        orderTime = in.readString();
        orderExpressPrice = in.readString();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRefundNumber() {
        return refundNumber;
    }

    public void setRefundNumber(String refundNumber) {
        this.refundNumber = refundNumber;
    }

    public String getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(String applyMoney) {
        this.applyMoney = applyMoney;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSubOrderStatus() {
        return subOrderStatus;
    }

    public void setSubOrderStatus(int subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public int getAfterSalesType() {
        return afterSalesType;
    }

    public void setAfterSalesType(int afterSalesType) {
        this.afterSalesType = afterSalesType;
    }

    public String getAfterSalesImages() {
        return afterSalesImages;
    }

    public void setAfterSalesImages(String afterSalesImages) {
        this.afterSalesImages = afterSalesImages;
    }

    public String getAfterSalesCreateTime() {
        return afterSalesCreateTime;
    }

    public void setAfterSalesCreateTime(String afterSalesCreateTime) {
        this.afterSalesCreateTime = afterSalesCreateTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyDescription() {
        return replyDescription;
    }

    public void setReplyDescription(String replyDescription) {
        this.replyDescription = replyDescription;
    }

    public String getStoreDesignerName() {
        return storeDesignerName;
    }

    public void setStoreDesignerName(String storeDesignerName) {
        this.storeDesignerName = storeDesignerName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getRefundConsignee() {
        return refundConsignee;
    }

    public void setRefundConsignee(String refundConsignee) {
        this.refundConsignee = refundConsignee;
    }

    public String getRefundAddress() {
        return refundAddress;
    }

    public void setRefundAddress(String refundAddress) {
        this.refundAddress = refundAddress;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getChineseStatus() {
        return chineseStatus;
    }

    public void setChineseStatus(String chineseStatus) {
        this.chineseStatus = chineseStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened object holds no file descriptors.
        return 0;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public List<GoodsInfoModel> getGoodsInfo() {
        // Returns the held list itself, not a copy, so changes the caller makes to it show up in
        // this model and in any later parcel.
        return goodsInfo;
    }

    public void setGoodsInfo(List<GoodsInfoModel> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderExpressPrice() {
        return orderExpressPrice;
    }

    public void setOrderExpressPrice(String orderExpressPrice) {
        this.orderExpressPrice = orderExpressPrice;
    }

    /**
     * The write order here is the format the Parcel constructor reads back: strings, then the two
     * ints, then strings, totalPrice as a double, endTime as a long, and the goods list before the
     * last three strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(storeId);
        dest.writeString(refundNumber);
        dest.writeString(applyMoney);
        dest.writeString(reasonText);
        dest.writeString(description);
        dest.writeInt(subOrderStatus);
        dest.writeInt(afterSalesType);
        dest.writeString(afterSalesImages);
        dest.writeString(afterSalesCreateTime);
        dest.writeString(refundTime);
        dest.writeString(reply);
        dest.writeString(replyDescription);
        dest.writeString(storeDesignerName);
        dest.writeString(storeLogo);
        dest.writeString(refundConsignee);
        dest.writeString(refundAddress);
        dest.writeDouble(totalPrice);
        dest.writeString(orderStatus);
        dest.writeString(chineseStatus);
        dest.writeLong(endTime);
        dest.writeString(status);
        dest.writeString(dealTime);
        // writeTypedList writes the element count and then each GoodsInfoModel through its own
        // writeToParcel. For example, two goods write 2 followed by two nested records, each
        // ending with its feature list.
        dest.writeTypedList(goodsInfo);
        dest.writeString(orderNumber);
        dest.writeString(orderTime);
        dest.writeString(orderExpressPrice);
    }
}
