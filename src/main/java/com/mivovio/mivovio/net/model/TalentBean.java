/*
 * A person listed with a live, used by both PrepareLiveDetailModel and LiveDetailModel. It crosses
 * a Parcel as one JSON string that CREATOR parses into a new object. is_follow is the only field
 * with a setter, so a follow change can be applied to the held instance.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

/**
 * A talent (type "2") or designer (type "3") shown in a live.
 */
public class TalentBean implements Parcelable {
    private String uid;
    /**
     * A string, so compare it as text, e.g. "3".equals(type).
     */
    private String type;
    private String nickname;
    private String img;
    /**
     * Kept as a string, so it is shown as received and needs parsing for any arithmetic.
     */
    private String fans;
    private int is_follow;
    /**
     * Image path strings, written as a JSON array inside the parcel string.
     */
    private List<String> img_path;

    public TalentBean() {
    }

    public static final Creator<TalentBean> CREATOR = new Creator<TalentBean>() {
        @Override
        public TalentBean createFromParcel(Parcel in) {
            // Reads the single string written by writeToParcel; Gson skips the static CREATOR, so
            // only the instance fields are in it.
            return GsonUtils.fromJson(in.readString(), TalentBean.class);
        }

        @Override
        public TalentBean[] newArray(int size) {
            return new TalentBean[size];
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

    public String getFans() {
        return fans;
    }

    public int getIs_follow() {
        return is_follow;
    }

    /**
     * Affects this instance only; a copy made by a Parcel round trip keeps its own value.
     */
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public List<String> getImg_path() {
        return img_path;
    }
}
