/*
 * Goods summary that can travel both as Parcelable, through one JSON string, and as Serializable,
 * through Java serialization of its fields. The two paths are independent, and either one produces
 * a new object on the receiving side.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

public class Goods implements Parcelable, Serializable {
    private String id;
    private String title;
    private String brand;
    private String cover_img;
    private String price;

    /**
     * No-argument constructor, which Gson uses when building the object in createFromParcel.
     */
    public Goods() {
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            // Parses the one string from writeToParcel; Gson skips the static CREATOR, so only the
            // five instance fields are in it.
            return GsonUtils.fromJson(in.readString(), Goods.class);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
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

    public String getBrand() {
        return brand;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getPrice() {
        return price;
    }
}
