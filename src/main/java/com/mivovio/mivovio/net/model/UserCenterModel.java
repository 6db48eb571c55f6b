package com.mivovio.mivovio.net.model;

import java.util.List;

public class UserCenterModel {
    private UserBean user;
    private String goods_count;
    private List<FashionerGoodsModel> goods;
    private List<FashionerCircleData> circle;
    private List<FashionerLiveOrPlaybackModel> video;

    public UserBean getUser() {
        return user;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public List<FashionerGoodsModel> getGoods() {
        return goods;
    }

    public List<FashionerCircleData> getCircle() {
        return circle;
    }

    public List<FashionerLiveOrPlaybackModel> getVideo() {
        return video;
    }

    public static class UserBean {

        public static class BlackgroundBrannerBean {
        }

        public static class CateIdBean {
        }
    }
}
