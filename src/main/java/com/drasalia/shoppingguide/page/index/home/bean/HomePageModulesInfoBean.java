/*
 * Holds the display settings of one home-page module: title text and a title visibility flag,
 * background colour and image, four margins, four paddings, a width unit with module width and
 * height, a row count, a button spacing, a logo and two close-button settings. Every String field
 * starts as an empty string and every int as 0, so a fresh instance never returns null. Each
 * getter and setter reads or writes one field with no checks. HomePageModulesListBean carries one
 * of these as its module_info.
 */
package com.drasalia.shoppingguide.page.index.home.bean;

public class HomePageModulesInfoBean {
    private String title = "";
    private String subtitle = "";
    /**
     * An int flag rather than a boolean; nothing here limits it to particular values, so callers
     * decide which numbers count as visible.
     */
    private int title_visible = 0;
    private String bg_color = "";//背景颜色
    private String bg_image = "";//背景图片

    /**
     * Margins and paddings are plain ints in whatever unit the data supplies; this class does no
     * conversion, sign check or clamping on them.
     */
    private int margin_top = 0;
    private int margin_bottom = 0;
    private int margin_left = 0;
    private int margin_right = 0;

    private int padding_left = 0;
    private int padding_right = 0;
    private int padding_top = 0;
    private int padding_bottom = 0;

    /**
     * Stored exactly as set; this class never combines width_unit with module_width or
     * module_height.
     */
    private int width_unit = 0;
    private int module_width = 0;
    private int module_height = 0;

    /**
     * Stays 0 until set, so any caller that divides by it or loops over it must allow for 0.
     */
    private int row_quantity = 0;//横排数量
    private int btn_interval = 0;//按钮间隔
    private String logo = "";//logo 图标
    private int close_btn = 0;//关闭按钮设置

    /**
     * Like close_btn, an int code whose values nothing in this class interprets.
     */
    private int after_close = 0;//关闭后处理方式

    public int getAfter_close() {
        return after_close;
    }

    public void setAfter_close(int after_close) {
        this.after_close = after_close;
    }

    public int getClose_btn() {
        return close_btn;
    }

    public void setClose_btn(int close_btn) {
        this.close_btn = close_btn;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getRow_quantity() {
        return row_quantity;
    }

    public void setRow_quantity(int row_quantity) {
        this.row_quantity = row_quantity;
    }

    public int getWidth_unit() {
        return width_unit;
    }

    public void setWidth_unit(int width_unit) {
        this.width_unit = width_unit;
    }

    public int getBtn_interval() {
        return btn_interval;
    }

    public void setBtn_interval(int btn_interval) {
        this.btn_interval = btn_interval;
    }

    public int getModule_height() {
        return module_height;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public int getModule_width() {
        return module_width;
    }

    public void setModule_width(int module_width) {
        this.module_width = module_width;
    }

    public int getMargin_left() {
        return margin_left;
    }

    public void setMargin_left(int margin_left) {
        this.margin_left = margin_left;
    }

    public int getMargin_top() {
        return margin_top;
    }

    public void setMargin_top(int margin_top) {
        this.margin_top = margin_top;
    }

    public int getMargin_bottom() {
        return margin_bottom;
    }

    public void setMargin_bottom(int margin_bottom) {
        this.margin_bottom = margin_bottom;
    }

    public int getPadding_bottom() {
        return padding_bottom;
    }

    public void setPadding_bottom(int padding_bottom) {
        this.padding_bottom = padding_bottom;
    }

    public int getPadding_left() {
        return padding_left;
    }

    public void setPadding_left(int padding_left) {
        this.padding_left = padding_left;
    }

    public int getPadding_top() {
        return padding_top;
    }

    public void setPadding_top(int padding_top) {
        this.padding_top = padding_top;
    }

    public int getPadding_right() {
        return padding_right;
    }

    public void setPadding_right(int padding_right) {
        this.padding_right = padding_right;
    }

    public int getMargin_right() {
        return margin_right;
    }

    public void setMargin_right(int margin_right) {
        this.margin_right = margin_right;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * String setters store whatever they get, including null, which replaces the empty-string
     * default and lets the matching getter return null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_visible() {
        return title_visible;
    }

    public void setTitle_visible(int title_visible) {
        this.title_visible = title_visible;
    }
}
