/*
 * Carries one after-sales reason, an id with its text, that can be put into a Parcel as its JSON
 * string. writeToParcel and CREATOR must stay paired: the creator reads back exactly the one
 * string that was written. Because of this, new fields need no Parcel code as long as GsonUtils
 * can map them.
 */
package com.mivovio.mivovio.net.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

public class AfterSalesReasonModel implements Parcelable {
    private int id;
    private String content;

    public AfterSalesReasonModel() {
    }

    public static final Creator<AfterSalesReasonModel> CREATOR = new Creator<AfterSalesReasonModel>() {
        @Override
        public AfterSalesReasonModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), AfterSalesReasonModel.class);
        }

        @Override
        public AfterSalesReasonModel[] newArray(int size) {
            return new AfterSalesReasonModel[size];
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

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
