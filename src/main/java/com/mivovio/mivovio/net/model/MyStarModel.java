/*
 * Describes one user entry: uid, nickname, type, image, a fans count held as text, an is_follow
 * int and a circle count. It can cross component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor handle the seven fields in one fixed order, so adding or moving a field means
 * editing both. Equality depends on uid alone.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MyStarModel implements Parcelable {
    private String uid;
    private String nickname;
    private String type;
    private String img;
    private String fans;
    private int is_follow;
    private String circle_count;

    /**
     * Reads six strings and one int in exactly the order writeToParcel writes them. A Parcel
     * carries no field names, so a read out of step would shift every later value into the wrong
     * field.
     */
    protected MyStarModel(Parcel in) {
        uid = in.readString();
        nickname = in.readString();
        type = in.readString();
        img = in.readString();
        fans = in.readString();
        // is_follow is the only int here. It goes out with writeInt and must come back with
        // readInt at this same sixth position.
        is_follow = in.readInt();
        circle_count = in.readString();
    }

    public static final Creator<MyStarModel> CREATOR = new Creator<MyStarModel>() {
        @Override
        public MyStarModel createFromParcel(Parcel in) {
            return new MyStarModel(in);
        }

        @Override
        public MyStarModel[] newArray(int size) {
            return new MyStarModel[size];
        }
    };

    /**
     * Leaves every string null and is_follow at 0 until the setters run.
     */
    public MyStarModel() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getCircle_count() {
        return circle_count;
    }

    public void setCircle_count(String circle_count) {
        this.circle_count = circle_count;
    }

    /**
     * Two models are equal when their uid values match, whatever their other fields hold.
     * TextUtils.equals also treats two null uids as equal. Anything that is not a MyStarModel,
     * null included, is unequal. Example: uid "7" with nickname "a" equals uid "7" with nickname
     * "b".
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MyStarModel)) {
            return false;
        }

        MyStarModel other = (MyStarModel) obj;
        return TextUtils.equals(uid, other.uid);
    }

    @Override
    public String toString() {
        return "MyStarModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", type='" + type + '\'' +
                ", img='" + img + '\'' +
                ", fans='" + fans + '\'' +
                ", is_follow=" + is_follow +
                ", circle_count='" + circle_count + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here (uid, nickname, type, img, fans, is_follow, circle_count) is the
     * contract the Parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(type);
        dest.writeString(img);
        dest.writeString(fans);
        dest.writeInt(is_follow);
        dest.writeString(circle_count);
    }
}
