/*
 * Bundles an int is_invalid with two lists: tuijian of Goods and car_goods of ShoppingCartData.
 * Nothing is derived here. is_invalid stays 0 and both lists stay null until their setters run.
 */
package com.mivovio.mivovio.net.model;

import java.util.List;

public class ShoppingCartModel {

    private int is_invalid;
    private List<Goods> tuijian;
    private List<ShoppingCartData> car_goods;

    public int getIs_invalid() {
        return is_invalid;
    }

    public void setIs_invalid(int is_invalid) {
        this.is_invalid = is_invalid;
    }

    public List<Goods> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<Goods> tuijian) {
        this.tuijian = tuijian;
    }

    public List<ShoppingCartData> getCar_goods() {
        return car_goods;
    }

    public void setCar_goods(List<ShoppingCartData> car_goods) {
        this.car_goods = car_goods;
    }
}
