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

    public static class ShoppingCartGoods {

        public static class GuigeBean {
        }
    }
}
