/*
 * Envelope for the page response: status and msg at the top level, and a nested DataBean with the
 * navigation items and the category tabs. It has only getters and setters.
 */
package com.drasalia.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * The nine-nine page answer: navigation items and category tabs.
 */
public class ResponseNineNew {

    private int status;
    private String msg;
    /**
     * Nothing here checks status or fills a missing data, so callers handle a null data
     * themselves.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either list can be null if it was never set.
     */
    public static class DataBean {

        private List<NineNewNavigationBean> navigation;
        private List<NineNewTabBean> category;

        public List<NineNewNavigationBean> getNavigation() {
            return navigation;
        }

        public void setNavigation(List<NineNewNavigationBean> navigation) {
            this.navigation = navigation;
        }

        public List<NineNewTabBean> getCategory() {
            return category;
        }

        public void setCategory(List<NineNewTabBean> category) {
            this.category = category;
        }
    }
}
