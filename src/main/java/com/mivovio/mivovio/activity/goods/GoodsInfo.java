/*
 * Holds one goods' detail so it can pass between Android components in a Parcel. The four parts
 * are written with writeSerializable and read back with readSerializable in the fixed order
 * detail, feature, recommend, guess. DetailInfo carries the detail fields. FeatureInfo pairs the
 * FeatureWrapper categories, each a list of Feature with an int code, with the Info SKUs. Every
 * nested type is static and Serializable, so the whole tree travels as serialized objects inside
 * the Parcel, and the two Goods lists are copied to ArrayList when written.
 */
package com.mivovio.mivovio.activity.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivovio.mivovio.net.model.Goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One goods' detail as GoodsInfoParser builds it from the goods-detail JSON: the detail, the
 * feature categories with their SKUs, and two lists of related goods. Each part goes through the
 * Parcel as a Serializable.
 */
public class GoodsInfo implements Parcelable {
    /**
     * Any of the four parts may be null; a null is written and read back as null.
     */
    private DetailInfo detailInfo;
    private FeatureInfo featureInfo;
    private List<Goods> recommendGoods;
    private List<Goods> guessGoods;

    /**
     * Leaves every part null until the setters fill them.
     */
    public GoodsInfo() {
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel, or each part lands in
     * the wrong field. The list casts can't check the element type at run time, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    protected GoodsInfo(Parcel in) {
        detailInfo = (DetailInfo) in.readSerializable();
        featureInfo = (FeatureInfo) in.readSerializable();
        recommendGoods = (List<Goods>) in.readSerializable();
        guessGoods = (List<Goods>) in.readSerializable();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild a GoodsInfo from a Parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(detailInfo);
        dest.writeSerializable(featureInfo);
        // writeSerializable needs a Serializable argument and the List interface is not one, so
        // each list is copied into an ArrayList. The reader therefore gets a new list object, not
        // the one that was set.
        dest.writeSerializable(recommendGoods == null ? null : new ArrayList<>(recommendGoods));
        dest.writeSerializable(guessGoods == null ? null : new ArrayList<>(guessGoods));
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public FeatureInfo getFeatureInfo() {
        return featureInfo;
    }

    public void setFeatureInfo(FeatureInfo featureInfo) {
        this.featureInfo = featureInfo;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show in this object; the same
     * holds for the other list getters.
     */
    public List<Goods> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<Goods> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public List<Goods> getGuessGoods() {
        return guessGoods;
    }

    public void setGuessGoods(List<Goods> guessGoods) {
        this.guessGoods = guessGoods;
    }

    /**
     * Static so that serializing it writes no hidden reference to an enclosing GoodsInfo. All of
     * its fields, the two lists included, go through Java serialization when the GoodsInfo is
     * parcelled.
     */
    public static class DetailInfo implements Serializable {
        private String id;
        private String uid;
        private String cover_img;
        private String brand_id;
        private String title;
        /**
         * inventory is an int here but a String in Info, and every price is a String, so any
         * arithmetic on them needs parsing first.
         */
        private int inventory;
        private String price;
        private String re_price;
        private int is_custom;
        private String custom_days;
        private String comments;
        private String consulting;
        private int is_collection;
        private String goods_name;
        private String description;
        private String brand_uid;
        private String send;
        private String brand_cover_img;
        private String url;
        /**
         * img_ids and goods_xijie are returned as stored and are null when never set.
         */
        private List<String> img_ids;
        private List<String> goods_xijie;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRe_price() {
            return re_price;
        }

        public void setRe_price(String re_price) {
            this.re_price = re_price;
        }

        public void setIs_custom(int is_custom) {
            this.is_custom = is_custom;
        }

        public void setCustom_days(String custom_days) {
            this.custom_days = custom_days;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setConsulting(String consulting) {
            this.consulting = consulting;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBrand_uid() {
            return brand_uid;
        }

        public void setBrand_uid(String brand_uid) {
            this.brand_uid = brand_uid;
        }

        public void setSend(String send) {
            this.send = send;
        }

        public String getBrand_cover_img() {
            return brand_cover_img;
        }

        public void setBrand_cover_img(String brand_cover_img) {
            this.brand_cover_img = brand_cover_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getImg_ids() {
            return img_ids;
        }

        public void setImg_ids(List<String> img_ids) {
            this.img_ids = img_ids;
        }

        public List<String> getGoods_xijie() {
            return goods_xijie;
        }

        public void setGoods_xijie(List<String> goods_xijie) {
            this.goods_xijie = goods_xijie;
        }
    }

    /**
     * The feature categories, and the SKUs (infos) each matched by the product of its features'
     * codes (zhishu).
     */
    public static class FeatureInfo implements Serializable {
        /**
         * The two lists are independent. An Info refers to options only through its zhishu number,
         * never by index or by reference to a Feature.
         */
        private List<FeatureWrapper> features;
        private List<Info> infos;

        public List<FeatureWrapper> getFeatures() {
            return features;
        }

        public void setFeatures(List<FeatureWrapper> features) {
            this.features = features;
        }

        public List<Info> getInfos() {
            return infos;
        }

        public void setInfos(List<Info> infos) {
            this.infos = infos;
        }
    }

    /**
     * One feature category (e.g. colour) with its options.
     */
    public static class FeatureWrapper implements Serializable {
        /**
         * category names the group, and features are its options in list order.
         */
        private String category;
        private List<Feature> features;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public List<Feature> getFeatures() {
            return features;
        }

        public void setFeatures(List<Feature> features) {
            this.features = features;
        }
    }

    /**
     * Under the product rule, options with codes 2 and 5 chosen together match the Info whose
     * zhishu is 10.
     */
    public static class Feature implements Serializable {
        private String feature;
        private int code;
        private List<String> imgs;

        public String getFeature() {
            return feature;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * One SKU of the "gui" object: its id, price, stock and the product of its features' codes.
     */
    public static class Info implements Serializable {
        private String id;
        /**
         * zhishu is held as an int, while price and inventory stay Strings.
         */
        private int zhishu;
        private String price;
        private String inventory;

        public String getId() {
            return id;
        }

        public int getZhishu() {
            return zhishu;
        }

        public String getPrice() {
            return price;
        }

        public String getInventory() {
            return inventory;
        }
    }
}
