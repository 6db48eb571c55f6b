/*
 * Groups a hot_key string with two lists of SearchItemData, user and recomand. The accessors only
 * store and return references, so a caller that changes a returned list also changes the list held
 * here.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class SearchResultModel {

    private String hot_key;
    private List<SearchItemData> user;

    private List<SearchItemData> recomand;

    public List<SearchItemData> getRecomand() {
        return recomand;
    }

    public void setRecomand(List<SearchItemData> recomand) {
        this.recomand = recomand;
    }

    public String getHot_key() {
        return hot_key;
    }

    public void setHot_key(String hot_key) {
        this.hot_key = hot_key;
    }

    public List<SearchItemData> getUser() {
        return user;
    }

    public void setUser(List<SearchItemData> user) {
        this.user = user;
    }
}
