package com.mivovio.mivovio.net.model;

public class BrandDataModel {

    public static class GoodsCategoryData {
    }

    public static class RecommendData {
    }
}
