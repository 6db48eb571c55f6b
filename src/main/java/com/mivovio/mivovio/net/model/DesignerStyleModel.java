/*
 * Id-and-title style entry that can be put into a Parcel. writeToParcel turns the whole object
 * into one JSON string, and CREATOR parses that string back, so the receiver gets a new object
 * with the same field values.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

public class DesignerStyleModel implements Parcelable {
    private String id;
    private String title;

    /**
     * Public no-argument constructor, which Gson uses when it builds the object from JSON.
     */
    public DesignerStyleModel() {
    }

    public static final Creator<DesignerStyleModel> CREATOR = new Creator<DesignerStyleModel>() {
        @Override
        public DesignerStyleModel createFromParcel(Parcel in) {
            // Reads exactly one string, matching the single writeString in writeToParcel, so the
            // write and read sides must stay paired.
            return GsonUtils.fromJson(in.readString(), DesignerStyleModel.class);
        }

        @Override
        public DesignerStyleModel[] newArray(int size) {
            return new DesignerStyleModel[size];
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

    public String getTitle() {
        return title;
    }
}
