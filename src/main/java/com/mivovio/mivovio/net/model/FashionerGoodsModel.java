/*
 * Goods card (id, image, title, price) that travels between screens as one JSON string in a
 * Parcel. Its identity is the id alone, so it behaves as a key in hash-based sets and maps.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;

public class FashionerGoodsModel implements Parcelable {
    private String id;
    private String img;
    private String title;
    private String price;

    public FashionerGoodsModel() {
    }

    public static final Creator<FashionerGoodsModel> CREATOR = new Creator<FashionerGoodsModel>() {
        @Override
        public FashionerGoodsModel createFromParcel(Parcel in) {
            // Parses the single string that writeToParcel wrote, always producing a new object.
            return GsonUtils.fromJson(in.readString(), FashionerGoodsModel.class);
        }

        @Override
        public FashionerGoodsModel[] newArray(int size) {
            return new FashionerGoodsModel[size];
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

    public String getPrice() {
        return price;
    }

    /**
     * Two goods are the same when their ids match, so a selection handed on in a Parcel (a copy)
     * still finds its goods.
     */
    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals treats two null ids as equal, so any two goods without an id match each
        // other. Other fields are ignored, e.g. {id "7", price "10"} equals {id "7", price "12"}.
        return obj instanceof FashionerGoodsModel && TextUtils.equals(id, ((FashionerGoodsModel) obj).id);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null id gives 0, just as two null ids compare equal, and
        // matching ids give matching String hashes.
        return id == null ? 0 : id.hashCode();
    }
}
