/*
 * Order draft with a delivery address, overall totals in AllBean and, per brand group, the goods
 * being ordered. Only the outer model is Parcelable, and it writes the whole tree, address and
 * every nested bean, as one JSON string that CREATOR parses back. The nested types therefore need
 * no Parcel code. Totals, prices, counts and freight are all strings, so any arithmetic on them
 * needs parsing first.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

public class GeneratedOrderModel implements Parcelable {
    private AddressModel address;
    private AllBean all;
    /**
     * Each OrderGoodsBean pairs one BrandBean with that brand's list of GoodsBean lines.
     */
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
        // Gson skips the static CREATOR, so only address, all and goods, with their nested
        // contents, end up in the string.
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

    /**
     * Order-wide totals kept as received strings; nothing here checks them against the goods
     * lines.
     */
    public static class AllBean {
        private String all_total_price;
        private String all_total_num;

        public String getAll_total_price() {
            return all_total_price;
        }

        public String getAll_total_num() {
            return all_total_num;
        }
    }

    public static class OrderGoodsBean {
        private BrandBean brand;
        private List<GoodsBean> goods;

        public BrandBean getBrand() {
            return brand;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class BrandBean {
            private String uid;
            private String goods_name;
            /**
             * Freight is kept on each BrandBean, apart from the goods prices, as a string.
             */
            private String brand_freight;

            public String getUid() {
                return uid;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getBrand_freight() {
                return brand_freight;
            }
        }

        public static class GoodsBean {
            /**
             * Same field name as ShoppingCartData.ShoppingCartGoods.car_id, the field the two
             * goods shapes share.
             */
            private String car_id;
            private String title;
            private String cover_img;
            private String price;
            private String total_num;
            /**
             * Each GuigeBean is a pair of strings, guilei and gui. It is a distinct type from
             * ShoppingCartData's GuigeBean despite the same fields, so values must be copied to
             * move between them.
             */
            private List<GuigeBean> guige;

            public String getCar_id() {
                return car_id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getPrice() {
                return price;
            }

            public String getTotal_num() {
                return total_num;
            }

            public List<GuigeBean> getGuige() {
                return guige;
            }

            public static class GuigeBean {
                private String guilei;
                private String gui;

                public String getGuilei() {
                    return guilei;
                }

                public String getGui() {
                    return gui;
                }
            }
        }
    }
}
