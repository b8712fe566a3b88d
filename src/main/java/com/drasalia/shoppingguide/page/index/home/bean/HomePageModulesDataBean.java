package com.drasalia.shoppingguide.page.index.home.bean;

/**
 * One data item of a home page module (HomePageModulesListBean.module_data); nothing reads its fields.
 */
public class HomePageModulesDataBean {
}
