/*
 * Holds one row of a multi-type list. getItemType reports the kind, and only the field filled by
 * the chosen constructor is set, so callers read the getter that matches the type. The
 * constructors set the type to the caller's value, to 2 for a recommendation list, or to 3 for ad
 * goods.
 */
package com.mivovio.mivovio.adapter.recycler;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivovio.mivovio.net.model.AdGoods;
import com.mivovio.mivovio.net.model.CardItem;

import java.util.List;

public class CardMultiItem  implements MultiItemEntity {

    private int itemType;
    private CardItem cardItem;
    private List<CardItem> recommendItems;

    private List<AdGoods> adGoods;

    public CardMultiItem(int type, CardItem headOrMidItem) {
        this.itemType = type;
        this.cardItem = headOrMidItem;
    }

    public CardMultiItem(List<CardItem> recommendItem) {
        this.itemType = 2;
        this.recommendItems = recommendItem;
    }

    public CardMultiItem(int type, List<AdGoods> adGoods) {
        this.itemType = 3;
        this.adGoods = adGoods;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CardItem getCardItem() {
        return cardItem;
    }

    public List<CardItem> getRecommendItems() {
        return recommendItems;
    }

    public List<AdGoods> getAdGoods() {
        return adGoods;
    }

    /**
     * Only the ad list can be replaced after construction, and the item type stays as it was set.
     */
    public void setAdGoods(List<AdGoods> adGoods) {
        this.adGoods = adGoods;
    }
}
