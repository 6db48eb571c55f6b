/*
 * Carries one order of the paged order list: its ids and trade number, status code and text, store
 * and sub-orders. cancelPayOrder in ApiClient takes a trade number and an order id, the two values
 * this model carries besides orderNumber.
 */
package com.mivovio.mivovio.net.model2;

import java.util.List;

public class OrderListModel {
    private String orderId;
    private String orderNumber;
    private String tradeNum;
    private String orderStatus;
    private String chineseStatus;
    private String storeName;
    private String storeLogo;
    private List<SubOrderListModel> subOrderList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getChineseStatus() {
        return chineseStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public List<SubOrderListModel> getSubOrderList() {
        return subOrderList;
    }
}
