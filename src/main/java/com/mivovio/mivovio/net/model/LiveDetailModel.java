/*
 * Parcelable form of a live's details with the same two fields as PrepareLiveDetailModel, and it
 * reuses that class's PrepareBean. It goes into a Parcel as one JSON string. PrepareBean, the
 * TalentBean list and nested User data all travel inside that string, so PrepareBean needs no
 * Parcel code.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class LiveDetailModel implements Parcelable {
    /**
     * Shares the PrepareBean type and the field names prepare and talent, so JSON in the
     * PrepareLiveDetailModel shape parses into either class.
     */
    private PrepareLiveDetailModel.PrepareBean prepare;
    private List<TalentBean> talent;

    public LiveDetailModel() {
    }

    public static final Creator<LiveDetailModel> CREATOR = new Creator<LiveDetailModel>() {
        @Override
        public LiveDetailModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), LiveDetailModel.class);
        }

        @Override
        public LiveDetailModel[] newArray(int size) {
            return new LiveDetailModel[size];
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

    public PrepareLiveDetailModel.PrepareBean getPrepare() {
        return prepare;
    }

    public List<TalentBean> getTalent() {
        return talent;
    }
}
