/*
 * A serializable carrier for one goods item. Its field names match the API's JSON keys, which lets
 * Gson fill them by name, and the accessors keep the same snake_case spelling. Prices, coupon
 * value and sales count stay strings and are shown as received. A missing int key leaves 0.
 */
package com.drasalia.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods item of the shop's lists; rank, fav_id and invalid are filled only by the ranking and favorites lists.
 */
public class NormGoodsBean implements Serializable {

    private String id;
    private String goods_id;
    private String title;
    private String image;
    /**
     * Kept as text. The list adapter only prefixes a yuan sign and never parses it.
     */
    private String price;
    private String original_price;
    private String coupon_value;
    private String sell_num;
    private int cid;
    /**
     * The list adapter opens this url as a web-page jump when the item is tapped.
     */
    private String url;
    /**
     * 0 is the default when the JSON omits it. With 0, the list adapter shows the title without a
     * rank number.
     */
    private int rank;
    private String fav_id;
    private int invalid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }
}
