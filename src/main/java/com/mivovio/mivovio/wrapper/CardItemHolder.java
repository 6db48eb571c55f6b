/*
 * Immutable wrapper holding one CardItem, which is set at construction and returned by
 * getCardItem.
 */
package com.mivovio.mivovio.wrapper;

import com.mivovio.mivovio.net.model.CardItem;

public class CardItemHolder {
    private final CardItem cardItem;

    public CardItemHolder(CardItem cardItem) {
        this.cardItem = cardItem;
    }

    public CardItem getCardItem() {
        return cardItem;
    }
}
