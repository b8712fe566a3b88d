/*
 * Pairs a list of NormGoodsBean goods with a long saving figure; the list starts as null and
 * saving as 0, and neither setter checks its input.
 */
package com.drasalia.shoppingguide.page.index.home.bean;

import com.drasalia.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private List<NormGoodsBean> list;
    private long saving;

    public long getSaving() {
        return saving;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }

    public List<NormGoodsBean> getList() {
        return list;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }
}
