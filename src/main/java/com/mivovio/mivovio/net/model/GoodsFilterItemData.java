/*
 * Filter group for goods lists: an id and title for the group and, in data, its selectable
 * options, each an id-title pair.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class GoodsFilterItemData {
    private String id;
    private String title;
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static, so an option can be built without an outer group instance.
     */
    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
