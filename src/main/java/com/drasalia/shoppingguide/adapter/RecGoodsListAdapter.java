/*
 * Shows goods in a recycler list, using one of two row layouts chosen once at construction. The
 * adapter keeps its own copy of the goods. setData replaces that copy and reports a full change;
 * addData extends it and reports only the appended range. Binding fills the title, price, coupon
 * and sales text, and sets a tap that opens the goods url as a web-page jump (type 1).
 */
package com.drasalia.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器（网格或线性），点击商品打开商品页
 */
public class RecGoodsListAdapter extends RecyclerView.Adapter<RecGoodsListAdapter.GoodsViewHolder> {

    private final Activity activity;
    /**
     * Filled by copying entries, so later changes to the caller's list do not shift the rows
     * shown.
     */
    private final List<NormGoodsBean> list = new ArrayList<>();
    private final boolean grid;

    public RecGoodsListAdapter(Activity activity, List<NormGoodsBean> list, boolean grid) {
        this.activity = activity;
        this.grid = grid;
        this.list.addAll(list);
    }

    public void setData(List<NormGoodsBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<NormGoodsBean> data) {
        // The start is the old size, taken before appending. For example, 20 items plus 10 new
        // ones reports inserts at positions 20 to 29.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public NormGoodsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, picked by the grid flag, so viewType is not consulted.
        int layout = grid ? R.layout.item_goods_grid : R.layout.item_goods_linear;
        return new GoodsViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        final NormGoodsBean goods = list.get(position);
        // A positive rank prefixes the title: rank 3 and "Mug" give "3. Mug". A rank of 0 or less
        // shows the bare title.
        holder.tvTitle.setText(goods.getRank() > 0 ? goods.getRank() + ". " + goods.getTitle() : goods.getTitle());
        holder.tvPrice.setText("¥" + goods.getPrice());
        holder.tvCoupon.setText(activity.getString(R.string.goods_coupon, goods.getCoupon_value()));
        holder.tvSellNum.setText(activity.getString(R.string.goods_sell_num, goods.getSell_num()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentDataBean bean = new IntentDataBean();
                // Type 1 is the web-page jump, so the tap opens this goods item's url under its
                // title. goods is final, so each row's listener captures its own item.
                bean.setType(1);
                bean.setTitle(goods.getTitle());
                bean.setUrl(goods.getUrl());
                IntentJumpUtil.jump(bean, activity);
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvCoupon;
        final TextView tvSellNum;

        GoodsViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
            tvSellNum = (TextView) itemView.findViewById(R.id.tv_goods_sell_num);
        }
    }
}
