/*
 * One row of the after-sales list: the order and refund numbers, a status as both a code and
 * display text, the store, and one goods with its thumbnail, title, price and features. Fields
 * start null, so an absent featureModelList stays null rather than empty.
 */
package com.mivovio.mivovio.net.model2;

import java.util.List;

public class AfterSalesListOrderModel {
    private String orderId;
    private String refundNumber;
    private String orderStatus;
    private String chineseStatus;
    private String storeName;
    private String storeLogo;
    private String goodsThumb;
    private String goodsTitle;
    /**
     * The price arrives as text.
     */
    private String price;
    private List<GoodsFeatureModel> featureModelList;

    public String getOrderId() {
        return orderId;
    }

    public String getRefundNumber() {
        return refundNumber;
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

    public String getGoodsThumb() {
        return goodsThumb;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPrice() {
        return price;
    }

    public List<GoodsFeatureModel> getFeatureModelList() {
        return featureModelList;
    }
}
