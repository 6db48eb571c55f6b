package com.mivovio.mivovio.net.model;

public class GeneratedOrderModel {

    public static class OrderGoodsBean {

        public static class GoodsBean {
        }
    }
}
