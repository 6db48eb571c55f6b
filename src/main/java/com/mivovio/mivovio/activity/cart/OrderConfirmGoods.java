/*
 * Represents one order-goods entry or a section header label in a sectioned list; the String
 * constructor passes true to mark a header.
 */
package com.mivovio.mivovio.activity.cart;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.mivovio.mivovio.net.model.GeneratedOrderModel;

public class OrderConfirmGoods extends SectionEntity<GeneratedOrderModel.OrderGoodsBean.GoodsBean> {
    public OrderConfirmGoods(String header) {
        super(true, header);
    }

    public OrderConfirmGoods(GeneratedOrderModel.OrderGoodsBean.GoodsBean goodsBean) {
        super(goodsBean);
    }
}
