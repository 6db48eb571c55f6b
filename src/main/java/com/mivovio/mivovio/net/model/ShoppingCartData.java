package com.mivovio.mivovio.net.model;

public class ShoppingCartData {

    public static class ShoppingCartGoods {

        public static class GuigeBean {
        }
    }
}
