/*
 * Gathers profile values into one object: image, nickname, description, sex, birthday, cate_id and
 * daren_lable. The constructor is private, so instances come only from Builder. Each Builder
 * method stores one value and returns the same Builder so calls can be chained, and build copies
 * every value across through the public setters. Because those setters stay public, a built object
 * can still be changed afterwards.
 */
package com.mivovio.mivovio.net.model;

public class ModifyUserData {

    private String img;
    private String nickname;
    private String description;
    private int sex;
    private String birthday;
    private String cate_id;

    public String getDaren_lable() {
        return daren_lable;
    }

    public void setDaren_lable(String daren_lable) {
        this.daren_lable = daren_lable;
    }

    private String daren_lable;  //藝人擅长领域

    /**
     * Copies all seven Builder fields. A field that was never set on the Builder arrives as null,
     * or as 0 in the case of sex.
     */
    private ModifyUserData(Builder builder) {
        setImg(builder.img);
        setNickname(builder.nickname);
        setDescription(builder.description);
        setSex(builder.sex);
        setBirthday(builder.birthday);
        setCate_id(builder.cate_id);
        setDaren_lable(builder.daren_lable);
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * Prints all seven fields, with any unset string shown as null.
     */
    @Override
    public String toString() {
        return "ModifyUserData{" +
                "img='" + img + '\'' +
                ", nickname='" + nickname + '\'' +
                ", description='" + description + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", cate_id='" + cate_id + '\'' +
                ", daren_lable='" + daren_lable + '\'' +
                '}';
    }

    /**
     * Holds pending values until build is called. One Builder can call build more than once. Each
     * call makes a new, separate ModifyUserData from the values the Builder holds at that moment,
     * so later Builder calls do not touch objects already built.
     */
    public static final class Builder {
        private String img;
        private String nickname;
        private String description;
        private int sex;
        private String birthday;
        private String cate_id;
        private String daren_lable;

        public Builder() {
        }

        public Builder img(String val) {
            img = val;
            return this;
        }

        public Builder nickname(String val) {
            nickname = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder sex(int val) {
            sex = val;
            return this;
        }

        public Builder birthday(String val) {
            birthday = val;
            return this;
        }

        public Builder cate_id(String val) {
            cate_id = val;
            return this;
        }

        public Builder daren_lable(String val) {
            daren_lable = val;
            return this;
        }

        public ModifyUserData build() {
            return new ModifyUserData(this);
        }
    }
}
