package com.mivovio.mivovio.net.model;

public class CircleDetails {

    public static class DetailsBean {

        public static class PostImgBean {
        }

        public static class UserDataBean {
        }
    }
}
