/*
 * Describes one home-page module as an identifier, a type, a HomePageModulesInfoBean of layout
 * settings and a list of HomePageModulesDataBean entries. Unlike the info bean, every field here
 * starts as null, so readers must check module_info and module_data before using them.
 */
package com.drasalia.shoppingguide.page.index.home.bean;

import java.util.List;

public class HomePageModulesListBean {
    private String module_name;//模块标识
    private String module_type;//模块类别
    private HomePageModulesInfoBean module_info;//模块信息
    private List<HomePageModulesDataBean> module_data;//模块数据列表


    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getModule_data.
     */
    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
