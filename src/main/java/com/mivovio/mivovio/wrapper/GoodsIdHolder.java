/*
 * Wraps one goods id string; nothing in the class changes it after construction.
 */
package com.mivovio.mivovio.wrapper;

public final class GoodsIdHolder {
    private String goodsId;

    public GoodsIdHolder(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
