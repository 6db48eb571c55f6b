/*
 * Live list entry carrying display data (image, name, title, times) and two stream addresses, HLS
 * and rtmp. It crosses screens as a single JSON string in a Parcel, which CREATOR rebuilds into a
 * new LiveModel.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

/**
 * A live now showing or about to; type 1 and 2 pick the player screen.
 */
public class LiveModel implements Parcelable {
    private String id;
    /**
     * type and live_type are separate ints with no setters, so each keeps the value it was filled
     * with, or 0 when nothing set it.
     */
    private int type;
    private int live_type;
    private String img;
    private String name;
    private String title;
    /**
     * create_time and prepare_time stay raw strings; nothing here parses or compares them.
     */
    private String create_time;
    private String prepare_time;
    /**
     * Upper-case field name, so in the JSON that writeToParcel builds the key is HLS exactly as
     * spelt.
     */
    private String HLS;
    private String rtmp;

    public LiveModel() {
    }

    public static final Creator<LiveModel> CREATOR = new Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), LiveModel.class);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds only a string and no file descriptors.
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

    public int getType() {
        return type;
    }

    public int getLive_type() {
        return live_type;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrepare_time() {
        return prepare_time;
    }

    public String getHLS() {
        return HLS;
    }

    public String getRtmp() {
        return rtmp;
    }
}
