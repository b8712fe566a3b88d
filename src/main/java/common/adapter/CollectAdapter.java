/*
 * Keeps its own list of goods and a set of selected favorite ids. Selection is held by fav_id, not
 * by position, so it survives rebinding. It is cleared whenever the data is replaced or manage
 * mode changes. Bulk changes edit the set and redraw the whole list. A single tap in manage mode
 * toggles one id and tells the listener. Outside manage mode, a tap opens the goods url as a type
 * 1 jump through IntentJumpUtil. removeSelected drops the selected items only from this adapter's
 * list.
 */
package common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.aapush.bean.IntentDataBean;
import com.drasalia.shoppingguide.model.NormGoodsBean;
import com.drasalia.shoppingguide.util.intent.jump.IntentJumpUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 收藏列表适配器：管理模式下每项显示选择框，点击选中/取消；否则点击打开商品页
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.CollectViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    /**
     * Owned copy: setData copies the caller's items, so later changes to the caller's list do not
     * show here.
     */
    private final List<NormGoodsBean> list = new ArrayList<>();
    /**
     * A set, so adding an id twice has no effect, and items that share a fav_id are selected
     * together.
     */
    private final Set<String> selected = new HashSet<>();
    /**
     * When true, rows show checkboxes and a tap selects the row instead of opening it.
     */
    private boolean manageMode;
    private OnSelectChangeListener listener;

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setData(List<NormGoodsBean> data) {
        list.clear();
        list.addAll(data);
        // Old ids may not exist in the new data, so the selection starts empty.
        selected.clear();
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * 选中或取消全部
     */
    public void selectAll(boolean select) {
        // Clearing first means false leaves nothing selected, and true selects exactly the current
        // items.
        selected.clear();
        if (select) {
            for (NormGoodsBean goods : list) {
                selected.add(goods.getFav_id());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中或取消全部失效宝贝
     */
    public void selectInvalid(boolean select) {
        for (NormGoodsBean goods : list) {
            // Only invalid == 1 marks an invalid item. The selection of valid items is left as it
            // is.
            if (goods.getInvalid() == 1) {
                if (select) {
                    selected.add(goods.getFav_id());
                } else {
                    selected.remove(goods.getFav_id());
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getInvalidCount() {
        int count = 0;
        for (NormGoodsBean goods : list) {
            count += goods.getInvalid() == 1 ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns a copy in the set's own unspecified order; changing it does not touch the selection.
     */
    public List<String> getSelectedIds() {
        return new ArrayList<>(selected);
    }

    /**
     * 删除已选中的收藏
     */
    public void removeSelected() {
        // Walks backwards so that removing index i does not shift the items still to be checked:
        // with [a, b] both selected, a forward walk would skip b.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (selected.contains(list.get(i).getFav_id())) {
                list.remove(i);
            }
        }
        // Ids of removed items must not stay selected.
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        final NormGoodsBean goods = list.get(position);
        holder.tvTitle.setText(goods.getTitle());
        // The price from the bean is shown after a yuan sign, unformatted.
        holder.tvPrice.setText("¥" + goods.getPrice());
        holder.tvInvalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        holder.checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // The check state comes from the set on every bind, so a recycled row never keeps another
        // item's check.
        holder.checkBox.setChecked(selected.contains(goods.getFav_id()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manageMode) {
                    // remove returns false when the id was not selected, so this toggles the id: a
                    // selected id is dropped and any other is added.
                    if (!selected.remove(goods.getFav_id())) {
                        selected.add(goods.getFav_id());
                    }
                    // Redraws the whole list so every row that shares this id updates too.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // Only single taps reach the listener; selectAll and selectInvalid do not
                        // call it.
                        listener.onSelectChange();
                    }
                } else {
                    IntentDataBean bean = new IntentDataBean();
                    bean.setType(1);
                    bean.setTitle(goods.getTitle());
                    bean.setUrl(goods.getUrl());
                    IntentJumpUtil.jump(bean, v.getContext());
                }
            }
        });
    }

    /**
     * Finds the four row views once, so binding does no lookups.
     */
    static class CollectViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvInvalid;

        CollectViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_item_collect);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_collect_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_collect_goods_price);
            tvInvalid = (TextView) itemView.findViewById(R.id.tv_collect_goods_invalid);
        }
    }
}
