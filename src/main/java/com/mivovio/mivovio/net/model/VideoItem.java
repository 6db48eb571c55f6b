/*
 * Carries one video with its author, counts and the viewer's like, collect and follow flags, plus
 * recommended brands and linked goods. likes, is_like, is_collect and is_follow have setters, so
 * they can be changed in place after the matching request. Every other field is fixed once filled,
 * and absent lists stay null.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class VideoItem {
    private String id;
    private String uid;
    private String name;
    private String title;
    private String img;
    private String description;
    private String create_time;
    private String type_son;
    private String video_path;
    /**
     * Play times and likes come as text, and setLikes takes text too, so a changed count must be
     * formatted back into a string.
     */
    private String video_play_times;
    private String likes;
    /**
     * is_like, is_collect and is_follow are ints, not booleans, so callers compare them against
     * the values the server sends.
     */
    private int is_like;
    private int is_collect;
    private int is_follow;
    private UserDataBean user_data;
    private List<BrandTuijian> brand_tujian;
    private List<Goods> goods_ids;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType_son() {
        return type_son;
    }

    public String getVideo_path() {
        return video_path;
    }

    public String getVideo_play_times() {
        return video_play_times;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public List<BrandTuijian> getBrand_tujian() {
        return brand_tujian;
    }

    public List<Goods> getGoods_ids() {
        return goods_ids;
    }

    public static class BrandTuijian {
        private String id;
        private String img;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Only the author's type is kept from user_data.
     */
    public static class UserDataBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
