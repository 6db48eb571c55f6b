package com.mivovio.mivovio.net.model;

import java.util.List;

public class FollowModel {
    private List<FollowBean> follow;
    private List<RecommendedBean> recommended;

    public List<FollowBean> getFollow() {
        return follow;
    }

    public List<RecommendedBean> getRecommended() {
        return recommended;
    }

    public static class FollowBean {
        private String id;
        private String uid;
        private String type;
        private String nickname;
        private String img;
        private String create_time;
        private int is_follow;
        private List<String> post_img;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<String> getPost_img() {
            return post_img;
        }
    }

    public static class RecommendedBean {
        private String uid;
        private String type;
        private String nickname;
        private String img;
        private int is_follow;
        private List<CircleBean> circle;

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<CircleBean> getCircle() {
            return circle;
        }

        public static class CircleBean {
            private String post_img;

            public String getPost_img() {
                return post_img;
            }
        }
    }
}
