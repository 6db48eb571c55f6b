/*
 * Brand page data with a recommended list and a goods category list, passed between screens as a
 * Parcelable made of one JSON string. The nested classes are not Parcelable themselves; they
 * travel inside that JSON.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class BrandDataModel implements Parcelable {
    private List<RecommendData> tuijian;
    private List<GoodsCategoryData> goods_cate;

    /**
     * Both lists stay null until parsing fills them, so a reader must expect null as well as
     * empty.
     */
    public BrandDataModel() {
    }

    public static final Creator<BrandDataModel> CREATOR = new Creator<BrandDataModel>() {
        @Override
        public BrandDataModel createFromParcel(Parcel in) {
            return GsonUtils.fromJson(in.readString(), BrandDataModel.class);
        }

        @Override
        public BrandDataModel[] newArray(int size) {
            return new BrandDataModel[size];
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
        // Writes both lists, with all their nested items, into one string; createFromParcel reads
        // exactly that string back.
        dest.writeString(GsonUtils.toJson(this));
    }

    public List<RecommendData> getTuijian() {
        return tuijian;
    }

    public List<GoodsCategoryData> getGoods_cate() {
        return goods_cate;
    }

    /**
     * One recommended group, made of a uid, a name and its goods, which is read-only after
     * parsing.
     */
    public static class RecommendData {
        private String uid;
        private String goods_name;
        private List<Goods> goods;

        public String getUid() {
            return uid;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public List<Goods> getGoods() {
            return goods;
        }
    }

    public static class GoodsCategoryData {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
