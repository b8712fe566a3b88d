/*
 * Plain holder of a tab's title and numeric id, with a getter only for the title.
 */
package com.drasalia.shoppingguide.ui.widget.tablayout;

public class TabItem {

    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }
}
