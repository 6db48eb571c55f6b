/*
 * Card for a live not yet started: id, image, title and prepare_time. It is sent through a Parcel
 * as one JSON string that CREATOR parses into a new object.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

public class PrepareLiveModel implements Parcelable {
    private String id;
    private String img;
    private String title;
    /**
     * Kept as the raw string; nothing here parses it into a time.
     */
    private String prepare_time;

    public PrepareLiveModel() {
    }

    public static final Creator<PrepareLiveModel> CREATOR = new Creator<PrepareLiveModel>() {
        @Override
        public PrepareLiveModel createFromParcel(Parcel in) {
            // Expects the single string from writeToParcel, so the write and read sides must stay
            // paired.
            return GsonUtils.fromJson(in.readString(), PrepareLiveModel.class);
        }

        @Override
        public PrepareLiveModel[] newArray(int size) {
            return new PrepareLiveModel[size];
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

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrepare_time() {
        return prepare_time;
    }
}
