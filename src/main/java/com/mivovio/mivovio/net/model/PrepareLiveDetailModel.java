/*
 * Details of an announced live: the announcement in PrepareBean and the talents listed with it.
 * The Parcelable LiveDetailModel reuses PrepareBean, so a change to its fields changes what both
 * classes carry.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class PrepareLiveDetailModel {
    private PrepareBean prepare;
    private List<TalentBean> talent;

    public PrepareBean getPrepare() {
        return prepare;
    }

    public List<TalentBean> getTalent() {
        return talent;
    }

    /**
     * Static, so LiveDetailModel can hold it without an outer PrepareLiveDetailModel.
     */
    public static class PrepareBean {
        private String uid;
        private String img;
        private String title;
        private String name;
        private String description;
        private String prepare_time;
        /**
         * The only mutable field. setIs_remind changes this instance alone and does not reach a
         * copy made through a LiveDetailModel Parcel round trip.
         */
        private int is_remind;
        private String live_room;
        /**
         * Differs in case from LiveModel.rtmp; in the JSON that LiveDetailModel writes, the key is
         * RTMP as spelt here.
         */
        private String RTMP;
        private User user_data;
        /**
         * Full Goods objects, each Parcelable and Serializable on its own.
         */
        private List<Goods> goods_ids;

        public String getUid() {
            return uid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getPrepare_time() {
            return prepare_time;
        }

        public int getIs_remind() {
            return is_remind;
        }

        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }

        public String getLive_room() {
            return live_room;
        }

        public String getRTMP() {
            return RTMP;
        }

        public User getUser_data() {
            return user_data;
        }

        public List<Goods> getGoods_ids() {
            return goods_ids;
        }
    }
}
