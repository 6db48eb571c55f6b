package com.mivovio.mivovio.net.model;

public class VideoItem {

    public static class BrandTuijian {
    }

    public static class UserDataBean {
    }
}
