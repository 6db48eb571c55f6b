/*
 * Search result that moves between screens as a Parcelable by writing itself as one JSON string.
 * It has no setters, so its values are fixed once parsed.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

/**
 * One hit of a combined search: a person (type "2" talent, "3" designer) or an article.
 */
public class AllSearchItemData implements Parcelable {
    private String id;
    private String uid;
    /**
     * type is a string, so compare it with "2" or "3" as strings, not as numbers.
     */
    private String type;
    private String img;
    private String title;
    private String description;

    public AllSearchItemData() {
    }

    public static final Creator<AllSearchItemData> CREATOR = new Creator<AllSearchItemData>() {
        @Override
        public AllSearchItemData createFromParcel(Parcel in) {
            // Takes back the one string that writeToParcel wrote and rebuilds every field from it.
            return GsonUtils.fromJson(in.readString(), AllSearchItemData.class);
        }

        @Override
        public AllSearchItemData[] newArray(int size) {
            return new AllSearchItemData[size];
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

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
