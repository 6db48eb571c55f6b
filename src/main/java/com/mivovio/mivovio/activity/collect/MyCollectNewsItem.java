/*
 * Wraps one collected-news model for a multi-type adapter. The row type comes from cate_type
 * parsed as an integer, with 1 passed to PriceFormatter.parseInt as the default.
 */
package com.mivovio.mivovio.activity.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivovio.mivovio.net.model.MyCollectNewsModel;
import com.mycroft.androidlib.util.PriceFormatter;

public class MyCollectNewsItem implements MultiItemEntity {

    private final MyCollectNewsModel newsModel;

    public MyCollectNewsItem(MyCollectNewsModel model) {
        this.newsModel = model;
    }

    public MyCollectNewsModel getNewsModel() {
        return newsModel;
    }

    @Override
    public int getItemType() {
        return PriceFormatter.parseInt(newsModel.getCate_type(), 1);
    }
}
