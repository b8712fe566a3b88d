package com.drasalia.shoppingguide.aapush.bean;

/**
 * Where a jump leads: type 1 web page, 2 half fare, 3 ranking, 4 group buy.
 */
public class IntentDataBean {

    private String title;
    private int type;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * The goods list sets 1 here, which opens url as a web page titled with title.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
