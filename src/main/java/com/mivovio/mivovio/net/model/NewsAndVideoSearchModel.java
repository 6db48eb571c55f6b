/*
 * Carries two lists of AllSearchItemData, document and video, and moves them through a Parcel.
 * Writing and reading both run document first and video second. Reordering only one side would put
 * each list into the other's field.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsAndVideoSearchModel implements Parcelable {

    private List<AllSearchItemData> document;
    private List<AllSearchItemData> video;

    /**
     * Reached through CREATOR. A list that was written as null comes back as null, not as an empty
     * list.
     */
    protected NewsAndVideoSearchModel(Parcel in) {
        document = in.createTypedArrayList(AllSearchItemData.CREATOR);
        video = in.createTypedArrayList(AllSearchItemData.CREATOR);
    }

    public static final Creator<NewsAndVideoSearchModel> CREATOR = new Creator<NewsAndVideoSearchModel>() {
        @Override
        public NewsAndVideoSearchModel createFromParcel(Parcel in) {
            return new NewsAndVideoSearchModel(in);
        }

        @Override
        public NewsAndVideoSearchModel[] newArray(int size) {
            return new NewsAndVideoSearchModel[size];
        }
    };

    public List<AllSearchItemData> getDocument() {
        return document;
    }

    public void setDocument(List<AllSearchItemData> document) {
        this.document = document;
    }

    public List<AllSearchItemData> getVideo() {
        return video;
    }

    public void setVideo(List<AllSearchItemData> video) {
        this.video = video;
    }

    /**
     * Returns 0, reporting that the content holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(document);
        dest.writeTypedList(video);
    }

}
