/*
 * Carries a user page: the user's profile in UserBean plus a goods count, goods, circle posts and
 * videos. No constructor or initializer sets any field, so every string and list is null until
 * filled, and callers must check before using them. is_follow is the only field with a setter, so
 * it alone can change after the object is built.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class UserCenterModel {
    private UserBean user;
    /**
     * The goods count comes as text, not a number, so it must be parsed before any arithmetic.
     */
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

    /**
     * Profile of the page's user. Its two nested beans each wrap one string: a banner image path
     * or a category title.
     */
    public static class UserBean {
        private String uid;
        private String name;
        private String nickname;
        private String img;
        private String description;
        private int is_follow;
        private List<BlackgroundBrannerBean> blackground_branner;
        private List<CateIdBean> cate_id;
        private List<String> daren_lable;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public String getDescription() {
            return description;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<BlackgroundBrannerBean> getBlackground_branner() {
            return blackground_branner;
        }

        public List<CateIdBean> getCate_id() {
            return cate_id;
        }

        public List<String> getDaren_lable() {
            return daren_lable;
        }

        public static class BlackgroundBrannerBean {
            private String path;

            public String getPath() {
                return path;
            }
        }

        public static class CateIdBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
