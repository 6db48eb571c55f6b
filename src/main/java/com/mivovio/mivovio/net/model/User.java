/*
 * Stores one account's profile, contact, counter and token fields, and crosses component
 * boundaries both as Serializable and as Parcelable. The Parcel path covers only the scalar
 * fields. writeToParcel and the Parcel constructor go from uid to kefu_bianhao in one fixed order.
 * Neither of them writes or reads the three lists blackground_branner, daren_lable and cate_id, so
 * those lists are null on a copy rebuilt from a Parcel. Two static helpers turn a type code or a
 * sex number into display text.
 */
package com.mivovio.mivovio.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.StringUtils;
import com.mivovio.mivovio.R;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable, Parcelable {
    private String uid;
    private String img;
    private String nickname;
    private int sex;
    private String blackground;
    private String birthday;
    private String qq;
    private String phone;
    private String fans;
    private String follow;
    private String collections;
    private String brands;
    private String circles;
    private String goods_view;
    private String total_shopping;
    private String weixin;
    private String email;
    private String token;
    private String token_time;
    private String rToken;


    /**
     * Maps "3" to the R.string.designer text and "2" to the R.string.fashioner text. Any other
     * value, such as "1" or "9", gets R.string.normal_user. Matching is exact string comparison,
     * so "03" also falls to the default. The type must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public static String getUserTypeText(String type) {
        String text;
        switch (type) {
            case "3":
                text = StringUtils.getString(R.string.designer);
                break;
            case "2":
                text = StringUtils.getString(R.string.fashioner);
                break;
            default:
                text = StringUtils.getString(R.string.normal_user);
                break;
        }
        return text;
    }

    /**
     * Unlike the strings around it, third_xin is an int, so the Parcel code moves it with writeInt
     * and readInt at position twenty-one.
     */
    private int third_xin;
    private String type;
    private String description;
    private String qq_openid;
    private String wx_openid;
    private String wb_openid;
    private String youbian_code;
    private String kefu_bianhao; //客服编号

    private List<BlackgroundBrannerBean> blackground_branner;  //藝人

    /**
     * Here daren_lable is a list of strings, and cate_id below it is a list of CateIdBean, each
     * with a title. ModifyUserData carries both names as single Strings instead. Code that copies
     * values between the two classes has to convert them.
     */
    private List<String> daren_lable;
    /**
     * 藝人  领域
     */
    private List<CateIdBean> cate_id;

    /**
     * Leaves every string and list null, and sex and third_xin at 0.
     */
    public User() {

    }

    /**
     * Reads 28 values, 26 strings and two ints, with sex in fourth place and third_xin in
     * twenty-first. The order must match writeToParcel exactly. A Parcel has no field names, so
     * one read out of step would push every later value into the wrong field. For example,
     * skipping qq would load phone's value into qq.
     */
    protected User(Parcel in) {
        uid = in.readString();
        img = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        blackground = in.readString();
        birthday = in.readString();
        qq = in.readString();
        phone = in.readString();
        fans = in.readString();
        follow = in.readString();
        collections = in.readString();
        brands = in.readString();
        circles = in.readString();
        goods_view = in.readString();
        total_shopping = in.readString();
        weixin = in.readString();
        email = in.readString();
        token = in.readString();
        token_time = in.readString();
        rToken = in.readString();
        third_xin = in.readInt();
        type = in.readString();
        description = in.readString();
        qq_openid = in.readString();
        wx_openid = in.readString();
        wb_openid = in.readString();
        youbian_code = in.readString();
        kefu_bianhao = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Returns "男" for 1 and "女" for 2. Any other value, 0 or 3 alike, keeps the starting "保密".
     * Unlike getUserTypeText, these are fixed literals rather than resource lookups.
     */
    public static String getSexString(int sex) {
        String gender = "保密";
        switch (sex) {
            case 1:
                gender = "男";
                break;
            case 2:
                gender = "女";
                break;

        }
        return gender;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBlackground() {
        return blackground;
    }

    public void setBlackground(String blackground) {
        this.blackground = blackground;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getBrands() {
        return brands;
    }

    public void setBrands(String brands) {
        this.brands = brands;
    }

    public String getCircles() {
        return circles;
    }

    public void setCircles(String circles) {
        this.circles = circles;
    }

    public String getGoods_view() {
        return goods_view;
    }

    public void setGoods_view(String goods_view) {
        this.goods_view = goods_view;
    }

    public String getTotal_shopping() {
        return total_shopping;
    }

    public void setTotal_shopping(String total_shopping) {
        this.total_shopping = total_shopping;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken_time() {
        return token_time;
    }

    public void setToken_time(String token_time) {
        this.token_time = token_time;
    }

    /**
     * getRToken and setRToken use the same rToken field as getrToken and setrToken further down. A
     * value set through either pair is seen through both.
     */
    public String getRToken() {
        return rToken;
    }

    public void setRToken(String rToken) {
        this.rToken = rToken;
    }

    public int getThird_xin() {
        return third_xin;
    }

    public void setThird_xin(int third_xin) {
        this.third_xin = third_xin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQq_openid() {
        return qq_openid;
    }

    public void setQq_openid(String qq_openid) {
        this.qq_openid = qq_openid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public void setWx_openid(String wx_openid) {
        this.wx_openid = wx_openid;
    }

    public String getWb_openid() {
        return wb_openid;
    }

    public void setWb_openid(String wb_openid) {
        this.wb_openid = wb_openid;
    }

    public String getrToken() {
        return rToken;
    }

    public void setrToken(String rToken) {
        this.rToken = rToken;
    }

    public String getKefu_bianhao() {
        return kefu_bianhao;
    }

    public void setKefu_bianhao(String kefu_bianhao) {
        this.kefu_bianhao = kefu_bianhao;
    }

    /**
     * Returns 0, reporting that the content holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes uid through kefu_bianhao in the order the Parcel constructor reads them. sex and
     * third_xin are the only writeInt calls. Any new scalar field has to be added at the same
     * position here and in the constructor, or every value read after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(img);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(blackground);
        dest.writeString(birthday);
        dest.writeString(qq);
        dest.writeString(phone);
        dest.writeString(fans);
        dest.writeString(follow);
        dest.writeString(collections);
        dest.writeString(brands);
        dest.writeString(circles);
        dest.writeString(goods_view);
        dest.writeString(total_shopping);
        dest.writeString(weixin);
        dest.writeString(email);
        dest.writeString(token);
        dest.writeString(token_time);
        dest.writeString(rToken);
        dest.writeInt(third_xin);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(qq_openid);
        dest.writeString(wx_openid);
        dest.writeString(wb_openid);
        dest.writeString(youbian_code);
        dest.writeString(kefu_bianhao);
    }


    /**
     * Unlike the Parcel path, this text includes the three list fields, each printed through its
     * own toString, and null where unset.
     */
    @Override
    public String toString() {
        return "User{" +
                "uid='" + uid + '\'' +
                ", img='" + img + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", blackground='" + blackground + '\'' +
                ", birthday='" + birthday + '\'' +
                ", qq='" + qq + '\'' +
                ", phone='" + phone + '\'' +
                ", fans='" + fans + '\'' +
                ", follow='" + follow + '\'' +
                ", collections='" + collections + '\'' +
                ", brands='" + brands + '\'' +
                ", circles='" + circles + '\'' +
                ", goods_view='" + goods_view + '\'' +
                ", total_shopping='" + total_shopping + '\'' +
                ", weixin='" + weixin + '\'' +
                ", email='" + email + '\'' +
                ", token='" + token + '\'' +
                ", token_time='" + token_time + '\'' +
                ", rToken='" + rToken + '\'' +
                ", third_xin=" + third_xin +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", qq_openid='" + qq_openid + '\'' +
                ", wx_openid='" + wx_openid + '\'' +
                ", wb_openid='" + wb_openid + '\'' +
                ", youbian_code='" + youbian_code + '\'' +
                ", blackground_branner=" + blackground_branner +
                ", daren_lable=" + daren_lable +
                ", cate_id=" + cate_id +
                ", kefu_bianhao=" + kefu_bianhao +
                '}';
    }

    /**
     * youbian_code is parceled twenty-seventh, just before kefu_bianhao, even though its accessors
     * sit down here.
     */
    public String getYoubian_code() {
        return youbian_code;
    }

    public void setYoubian_code(String youbian_code) {
        this.youbian_code = youbian_code;
    }

    public List<BlackgroundBrannerBean> getBlackground_branner() {
        return blackground_branner;
    }

    public void setBlackground_branner(List<BlackgroundBrannerBean> blackground_branner) {
        this.blackground_branner = blackground_branner;
    }

    public List<String> getDaren_lable() {
        return daren_lable;
    }

    public void setDaren_lable(List<String> daren_lable) {
        this.daren_lable = daren_lable;
    }

    public List<CateIdBean> getCate_id() {
        return cate_id;
    }

    public void setCate_id(List<CateIdBean> cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * Holds a code, a userId and a token. It is a separate static class. No User field holds an
     * RToken; User keeps rToken as a plain String.
     */
    public static class RToken {

        private int code;
        private String userId;
        private String token;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Each entry of blackground_branner carries one path string. The class is Serializable so that
     * its elements can travel along when a User is serialized.
     */
    public static class BlackgroundBrannerBean implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Each entry of cate_id carries one title string. Like BlackgroundBrannerBean, it is
     * Serializable so that it can travel with a serialized User.
     */
    public static class CateIdBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
