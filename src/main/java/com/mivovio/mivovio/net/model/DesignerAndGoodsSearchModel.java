/*
 * Holds two search result lists, talent and dynamic, each with its own item type. The class only
 * stores and returns the lists it is given, with no copying and no null checks.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class DesignerAndGoodsSearchModel {
    private List<DesignerSearchItemModel> talent;

    private List<SearchGoodsItemModel> dynamic;

    public List<DesignerSearchItemModel> getTalent() {
        return talent;
    }

    public void setTalent(List<DesignerSearchItemModel> talent) {
        this.talent = talent;
    }

    public List<SearchGoodsItemModel> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<SearchGoodsItemModel> dynamic) {
        this.dynamic = dynamic;
    }
}
