/*
 * Plain id-title pair with only getters, filled by reflection such as JSON parsing.
 */
package com.mivovio.mivovio.net.model;

public class SearchItemData {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
