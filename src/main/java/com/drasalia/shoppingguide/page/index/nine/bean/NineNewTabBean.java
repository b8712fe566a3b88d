/*
 * Holds one category's numeric id and title; NineListLoaderImpl sends the id as the cid of each
 * goods request.
 */
package com.drasalia.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

/**
 * One nine-nine category tab.
 */
public class NineNewTabBean implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
