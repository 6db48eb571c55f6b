/*
 * Immutable wrapper holding one GoodsFilterItemData.DataBean, which is set at construction and
 * returned unchanged by getDataBean.
 */
package com.mivovio.mivovio.wrapper;

import com.mivovio.mivovio.net.model.GoodsFilterItemData;

public class GoodsFilterHolder {
    private final GoodsFilterItemData.DataBean dataBean;

    public GoodsFilterHolder(GoodsFilterItemData.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public GoodsFilterItemData.DataBean getDataBean() {
        return dataBean;
    }
}
