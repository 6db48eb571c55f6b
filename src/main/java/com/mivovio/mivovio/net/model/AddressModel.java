/*
 * Delivery address that moves between screens as a Parcelable by writing itself as one JSON string
 * and reading it back with GsonUtils. Every field except id has a setter, so id only ever comes
 * from parsed data.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

/**
 * A delivery address; area is the region picked, street_area the street and house.
 */
public class AddressModel implements Parcelable {
    private String id;
    private String consignee;
    private String area;
    private String street_area;
    private String mobile_phone;
    private int is_default;
    private String streetCode;

    /**
     * The empty constructor leaves every string null and is_default at 0 until they are set or
     * parsed.
     */
    public AddressModel() {
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; both sides must stay one string,
            // or this read takes the wrong data.
            return GsonUtils.fromJson(in.readString(), AddressModel.class);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    @Override
    public int describeContents() {
        // The model holds no file descriptors, so it returns 0.
        return 0;
    }

    /**
     * The model goes through the Parcel as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is serialized, id included, so a new field is carried with no change
        // here.
        dest.writeString(GsonUtils.toJson(this));
    }

    public String getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet_area() {
        return street_area;
    }

    public void setStreet_area(String street_area) {
        this.street_area = street_area;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }
}
