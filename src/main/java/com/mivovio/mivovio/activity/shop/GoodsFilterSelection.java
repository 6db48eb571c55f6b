/*
 * Pairs one server-provided filter group with the positions of the options chosen in it. The
 * adapter, fragment and activity share these instances, so a change made through one reference is
 * seen by all. Positions index itemData.getData(), and null means nothing is chosen.
 */
package com.mivovio.mivovio.activity.shop;

import com.mivovio.mivovio.net.model.GoodsFilterItemData;

import java.util.List;

/**
 * A data object: selected data
 */
public class GoodsFilterSelection {

    private GoodsFilterItemData itemData;

    /**
     * @see GoodsFilterItemData.DataBean
     */
    private List<Integer> selectedPositions;

    public GoodsFilterSelection() {
    }

    /**
     * The list is stored as passed; the designer group passes an immutable one-element list.
     */
    public GoodsFilterSelection(GoodsFilterItemData itemData, List<Integer> positions) {
        this.itemData = itemData;
        this.selectedPositions = positions;
    }

    public GoodsFilterItemData getItemData() {
        return itemData;
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

}
