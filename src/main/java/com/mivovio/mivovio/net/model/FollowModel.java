/*
 * Follow screen answer split into two lists: users already followed (FollowBean) and suggestions
 * (RecommendedBean). Each bean writes itself into a Parcel as one JSON string that CREATOR parses
 * back. Nested data such as the CircleBean list therefore rides inside that string without Parcel
 * code of its own. FollowModel itself does not implement Parcelable, so a single bean is the unit
 * put into a Parcel.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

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

    /**
     * Static, so it can be built on its own, as createFromParcel does, with no outer FollowModel
     * instance.
     */
    public static class FollowBean implements Parcelable {
        private String id;
        private String uid;
        private String type;
        private String nickname;
        private String img;
        private String create_time;
        /**
         * The only field with a setter. After a Parcel round trip the receiver holds a separate
         * copy, so changing is_follow there does not reach the sender's bean.
         */
        private int is_follow;
        /**
         * Image path strings, written as a JSON array inside the parcel string.
         */
        private List<String> post_img;

        public FollowBean() {
        }

        public static final Creator<FollowBean> CREATOR = new Creator<FollowBean>() {
            @Override
            public FollowBean createFromParcel(Parcel in) {
                // Pairs with the single writeString in writeToParcel; both sides must keep one
                // string in the same JSON shape.
                return GsonUtils.fromJson(in.readString(), FollowBean.class);
            }

            @Override
            public FollowBean[] newArray(int size) {
                return new FollowBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The model goes through the Parcel as its JSON.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GsonUtils.toJson(this));
        }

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

    /**
     * Uses the same Parcel scheme as FollowBean. Its circle list travels inside the JSON string
     * even though CircleBean is not Parcelable.
     */
    public static class RecommendedBean implements Parcelable {
        private String uid;
        private String type;
        private String nickname;
        private String img;
        private int is_follow;
        private List<CircleBean> circle;

        public RecommendedBean() {
        }

        public static final Creator<RecommendedBean> CREATOR = new Creator<RecommendedBean>() {
            @Override
            public RecommendedBean createFromParcel(Parcel in) {
                return GsonUtils.fromJson(in.readString(), RecommendedBean.class);
            }

            @Override
            public RecommendedBean[] newArray(int size) {
                return new RecommendedBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The model goes through the Parcel as its JSON.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(GsonUtils.toJson(this));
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

        public int getIs_follow() {
            return is_follow;
        }

        /**
         * Same rule as FollowBean.setIs_follow: a parcelled copy changes independently of the
         * original.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public List<CircleBean> getCircle() {
            return circle;
        }

        /**
         * Plain static type with no Parcel code, so it can move between screens only inside a
         * RecommendedBean's JSON.
         */
        public static class CircleBean {
            private String id;
            private String post_img;

            public String getId() {
                return id;
            }

            public String getPost_img() {
                return post_img;
            }
        }
    }
}
