/*
 * Data for the detail view of one circle post: the post with its author and images, plus its
 * comment list. Counters come in mixed forms, since view and comments are strings while likes is a
 * long.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class CircleDetails {
    private DetailsBean details;
    private List<Comment> post_comment;

    public DetailsBean getDetails() {
        return details;
    }

    /**
     * The comment list is returned as held, and it is null when parsing leaves it unset.
     */
    public List<Comment> getPost_comment() {
        return post_comment;
    }

    public static class DetailsBean {
        private String id;
        private String uid;
        private String type;
        private String content;
        private String create_time;
        private String view;
        private String comments;
        private long likes;
        private int is_like;
        private int is_follow;
        private UserDataBean user_data;
        private List<PostImgBean> post_img;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getView() {
            return view;
        }

        public String getComments() {
            return comments;
        }

        public long getLikes() {
            return likes;
        }

        /**
         * likes and is_like have separate setters and nothing here keeps them in step, so a caller
         * that changes one must change the other.
         */
        public void setLikes(long likes) {
            this.likes = likes;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * is_follow can also be changed in place; the other fields are fixed after parsing.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public UserDataBean getUser_data() {
            return user_data;
        }

        public List<PostImgBean> getPost_img() {
            return post_img;
        }

        /**
         * One image of the post; width and height are ints that stay 0 unless parsing sets them.
         */
        public static class PostImgBean {
            private String path;
            private int width;
            private int height;

            public String getPath() {
                return path;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        /**
         * The author's avatar and nickname; user_data itself is null when the data has none.
         */
        public static class UserDataBean {
            private String img;
            private String nickname;

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}
