/*
 * Shows one rush-buy round's goods as rows in a RecyclerView. setData copies the given list into
 * the adapter's own list and rebinds every row. onCreateViewHolder inflates the linear goods row,
 * and onBindViewHolder fills its four text views from the bean at that position. The Activity
 * supplies both the inflater and the string resources used for the coupon and sales lines.
 */
package com.drasalia.shoppingguide.page.index.ddq.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.ddq.bean.DdqNewListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 咚咚抢场次商品列表
 */
public class RecDdqNewListAdapter extends RecyclerView.Adapter<RecDdqNewListAdapter.DdqViewHolder> {

    private final Activity activity;
    /**
     * Owned by the adapter. Callers' lists are copied in, so later changes to them don't reach the
     * rows until setData runs again.
     */
    private final List<DdqNewListBean> list = new ArrayList<>();

    public RecDdqNewListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<DdqNewListBean> data) {
        list.clear();
        list.addAll(data);
        // Every row rebinds, since the whole list is replaced at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public DdqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DdqViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods_linear, parent, false));
    }

    @Override
    public void onBindViewHolder(DdqViewHolder holder, int position) {
        DdqNewListBean goods = list.get(position);
        holder.tvTitle.setText(goods.getTitle());
        // The price gets a yuan sign prefix. The coupon and sales lines below are each formatted
        // through a string resource with one argument.
        holder.tvPrice.setText("¥" + goods.getPrice());
        holder.tvCoupon.setText(activity.getString(R.string.goods_coupon, goods.getCoupon_value()));
        holder.tvSellNum.setText(activity.getString(R.string.goods_sell_num, goods.getSell_num()));
    }

    static class DdqViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvCoupon;
        final TextView tvSellNum;

        DdqViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in item_goods_linear; otherwise the field is null and binding
            // throws.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            tvSellNum = (TextView) itemView.findViewById(R.id.tv_goods_sell_num);
        }
    }
}
