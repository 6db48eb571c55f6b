/*
 * Playback list entry with an id and display strings, passed between screens as one JSON string in
 * a Parcel. createFromParcel rebuilds a new PlaybackModel from that string, so the receiver holds
 * a copy, not the sender's object.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

public class PlaybackModel implements Parcelable {
    private String id;
    private String img;
    private String title;
    private String name;
    private String create_time;

    /**
     * No-argument constructor, which Gson uses to create the instance.
     */
    public PlaybackModel() {
    }

    public static final Creator<PlaybackModel> CREATOR = new Creator<PlaybackModel>() {
        @Override
        public PlaybackModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), PlaybackModel.class);
        }

        @Override
        public PlaybackModel[] newArray(int size) {
            return new PlaybackModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the parcel content holds only a string and no file descriptors.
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

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCreate_time() {
        return create_time;
    }
}
