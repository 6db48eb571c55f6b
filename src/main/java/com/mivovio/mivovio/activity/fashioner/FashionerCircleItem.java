/*
 * Wraps one CircleData post as a multi-type list entry whose layout type comes from how many
 * images the post has.
 */
package com.mivovio.mivovio.activity.fashioner;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivovio.mivovio.net.model.CircleData;

/**
 * 美容师朋友圈数据节点
 */

public class FashionerCircleItem implements MultiItemEntity {
    private final CircleData circleData;

    public FashionerCircleItem(CircleData circleData) {
        this.circleData = circleData;
    }

    /**
     * The image count is clamped into 1 to 3. Zero images gives type 1 and five images gives type
     * 3. getPost_img must not return null, since size() is called on it.
     */
    @Override
    public int getItemType() {
        // 按图片数量(1~3)区分布局类型
        return Math.max(1, Math.min(3, circleData.getPost_img().size()));
    }

    public CircleData getCircleData() {
        return circleData;
    }
}
