/*
 * Carries two lists of AllSearchItemData, talent and dynamic, and passes them between Android
 * components as a Parcelable. writeToParcel writes talent and then dynamic, and the Parcel
 * constructor reads them back in that same order, so the two must always change together.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FashionerAndCircleSearchModel implements Parcelable {

    private List<AllSearchItemData> talent;
    private List<AllSearchItemData> dynamic;

    /**
     * The only constructor takes a Parcel and is reached through CREATOR. A list that was written
     * as null is read back as null, not as an empty list.
     */
    protected FashionerAndCircleSearchModel(Parcel in) {
        talent = in.createTypedArrayList(AllSearchItemData.CREATOR);
        dynamic = in.createTypedArrayList(AllSearchItemData.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<FashionerAndCircleSearchModel> CREATOR = new Creator<FashionerAndCircleSearchModel>() {
        @Override
        public FashionerAndCircleSearchModel createFromParcel(Parcel in) {
            return new FashionerAndCircleSearchModel(in);
        }

        @Override
        public FashionerAndCircleSearchModel[] newArray(int size) {
            return new FashionerAndCircleSearchModel[size];
        }
    };

    public List<AllSearchItemData> getTalent() {
        return talent;
    }

    public void setTalent(List<AllSearchItemData> talent) {
        this.talent = talent;
    }

    public List<AllSearchItemData> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<AllSearchItemData> dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(talent);
        dest.writeTypedList(dynamic);
    }
}
