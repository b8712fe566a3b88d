/*
 * Shows navigation items as a RecyclerView list, one inflated cell per item, and binds only each
 * item's title. Taps go to an optional listener with the tapped position, which getItem maps back
 * to its bean. setData swaps the whole list and redraws.
 */
package com.drasalia.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.page.index.nine.bean.NineNewNavigationBean;

import java.util.List;

/**
 * 九块九顶部导航格子
 */
public class RecNineNewNavigationAdapter extends RecyclerView.Adapter<RecNineNewNavigationAdapter.NavigationViewHolder> {

    /**
     * Receives the tapped cell and its layout position; the position can be passed to getItem.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    /**
     * Must not be null, because getItemCount calls size on it.
     */
    private List<NineNewNavigationBean> list;
    private OnItemClickListener onItemClickListener;

    public RecNineNewNavigationAdapter(Activity activity, List<NineNewNavigationBean> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Replaces the list and redraws every cell.
     */
    public void setData(List<NineNewNavigationBean> data) {
        list = data;
        notifyDataSetChanged();
    }

    public NineNewNavigationBean getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new NavigationViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_nine_new_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(final NavigationViewHolder holder, int position) {
        // Only the title is bound; image and jump fields are not used here.
        holder.tvTitle.setText(list.get(position).getTitle());
        // The position is read when the tap happens, not when the cell is bound, so a cell that
        // has moved reports its current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Caches the title view so binding does not look it up again.
     */
    static class NavigationViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        NavigationViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_nine_new_navigation_title);
        }
    }
}
