package com.mivovio.mivovio.net.model;

public class GoodsFilterItemData {

    public static class DataBean {
    }
}
