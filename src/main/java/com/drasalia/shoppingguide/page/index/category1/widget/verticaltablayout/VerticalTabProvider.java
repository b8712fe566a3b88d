/*
 * Supplies a vertical tab layout with its data for each tab: the tab count, and for each tab
 * position its content, badge, height and weight.
 */
package com.drasalia.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * verticaltablayout适配器
 */

public interface VerticalTabProvider {
    /**
     * Tab 数量
     */
    int getCount();

    int getItemWeight(int position);

    /**
     * 描述信息内容
     */
    TabData.TabItem getItem(int position);

    /**
     * 小圆点Badge
     */
    TabData.TabBadge getBadge(int position);

    /**
     * 定义Item高度
     */
    int getItemHeight(int position);
}
