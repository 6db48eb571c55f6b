package com.mivovio.mivovio.net.model;

public class FollowModel {

    public static class FollowBean {
    }

    public static class RecommendedBean {

        public static class CircleBean {
        }
    }
}
