/*
 * Carries a whole order as getOrderDetail returns it: number and status, times, consignee and
 * address, store, payment channel and remark, the price breakdown and the sub-orders. There are
 * only getters, so nothing changes after parsing. Absent fields stay null, and endTime stays 0.
 */
package com.mivovio.mivovio.net.model2;

import java.util.List;

public class OrderDetailModel {
    private String orderNumber;
    private String orderStatus;
    private String chineseStatus;
    /**
     * The two times differ in type: endTime is a long, while addtime is text.
     */
    private long endTime;
    private String addtime;
    private String consignee;
    private String phoneNumber;
    private String area;
    private String street_area;
    private String storeName;
    private String storeLogo;
    private String payChannelText;
    private String remark;
    /**
     * The three prices are text, so any arithmetic on them, such as totalPrice plus orderFreight,
     * needs parsing first.
     */
    private String totalPrice;
    private String orderFreight;
    private String realyPrice;
    private List<SubOrderListModel> subOrders;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getChineseStatus() {
        return chineseStatus;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getArea() {
        return area;
    }

    public String getStreet_area() {
        return street_area;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getPayChannelText() {
        return payChannelText;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getOrderFreight() {
        return orderFreight;
    }

    public String getRealyPrice() {
        return realyPrice;
    }

    public List<SubOrderListModel> getSubOrders() {
        return subOrders;
    }
}
