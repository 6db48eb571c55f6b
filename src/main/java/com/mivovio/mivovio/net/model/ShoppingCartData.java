/*
 * Cart contents of one brand group: a BrandBean holding a name and a list of ShoppingCartGoods,
 * each with its own GuigeBean pairs. Nothing here is Parcelable or has a setter. Every value,
 * prices and counts included, stays the string it was filled with.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

/**
 * The cart goods of one brand.
 */
public class ShoppingCartData {
    private BrandBean brand;
    private List<ShoppingCartGoods> goods;

    public BrandBean getBrand() {
        return brand;
    }

    public List<ShoppingCartGoods> getGoods() {
        return goods;
    }

    public static class BrandBean {
        private String goods_name;

        public String getGoods_name() {
            return goods_name;
        }
    }

    /**
     * Has both id and car_id. GeneratedOrderModel's goods lines carry car_id but no id, so car_id
     * is the field the two shapes share.
     */
    public static class ShoppingCartGoods {
        private String id;
        private String car_id;
        private String title;
        private String cover_img;
        private String price;
        /**
         * Stored, not computed; nothing here checks total_price against price and total_num.
         */
        private String total_price;
        private String total_num;
        private List<GuigeBean> guige;

        public String getId() {
            return id;
        }

        public String getCar_id() {
            return car_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getPrice() {
            return price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getTotal_num() {
            return total_num;
        }

        public List<GuigeBean> getGuige() {
            return guige;
        }

        /**
         * A separate type from GeneratedOrderModel's GuigeBean despite the same fields, so values
         * must be copied to move between them.
         */
        public static class GuigeBean {
            private String guilei;
            private String gui;

            public String getGuilei() {
                return guilei;
            }

            public String getGui() {
                return gui;
            }
        }
    }
}
