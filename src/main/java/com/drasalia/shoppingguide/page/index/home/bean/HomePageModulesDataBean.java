package com.drasalia.shoppingguide.page.index.home.bean;

/**
 * One item of a home page module; jump_type and jump_value say where a tap leads.
 */
public class HomePageModulesDataBean {

    private String title;
    private String image;
    private int jump_type;
    private String jump_value;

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

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }

    public void setJump_value(String jump_value) {
        this.jump_value = jump_value;
    }
}
