/*
 * Immutable wrapper around one VideoItem.BrandTuijian; the constructor parameter named playback is
 * stored and returned unchanged.
 */
package com.mivovio.mivovio.wrapper;

import com.mivovio.mivovio.net.model.VideoItem;

public class BrandRecommendHolder {
    private final VideoItem.BrandTuijian brandRecommend;

    public BrandRecommendHolder(VideoItem.BrandTuijian playback) {
        brandRecommend = playback;
    }

    public VideoItem.BrandTuijian getBrandRecommend() {
        return brandRecommend;
    }
}
