package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class GeneratedOrderModel implements Parcelable {
    private AddressModel address;
    private AllBean all;
    private List<OrderGoodsBean> goods;

    public GeneratedOrderModel() {
    }

    public static final Creator<GeneratedOrderModel> CREATOR = new Creator<GeneratedOrderModel>() {
        @Override
        public GeneratedOrderModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), GeneratedOrderModel.class);
        }

        @Override
        public GeneratedOrderModel[] newArray(int size) {
            return new GeneratedOrderModel[size];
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

    public AddressModel getAddress() {
        return address;
    }

    public AllBean getAll() {
        return all;
    }

    public List<OrderGoodsBean> getGoods() {
        return goods;
    }

    public static class AllBean {
        private String all_total_price;

        public String getAll_total_price() {
            return all_total_price;
        }
    }

    public static class OrderGoodsBean {

        public static class GoodsBean {
        }
    }
}
