/*
 * Lists SOS records in a RecyclerView, showing each elder's name, the person handling it, a status
 * text in its own colour and the time it was added. Data arrives through addList, which appends,
 * or through update, which swaps in a new list; either one redraws all rows. A tap on a row hands
 * that row's DataBean to the registered OnItemClickListener.
 */
package com.dalrotor.happiness2.home.call.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class SosAdapter extends RecyclerView.Adapter<SosViewHolder> {

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ItemBean.DataBean item);
    }

    /**
     * Starts empty, so no rows show until addList or update is called.
     */
    List<ItemBean.DataBean> list = new ArrayList<>();

    /**
     * Appends to the current list and redraws every row; passing the same items twice shows them
     * twice.
     */
    public void addList(List<ItemBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sos, viewGroup, false);
        return new SosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SosViewHolder viewHolder, int position) {
        final ItemBean.DataBean dataBean = list.get(position);
        viewHolder.getTvOldmanName().setText("老人：" + dataBean.getOldman_name());
        viewHolder.getTvDealName().setText("处理人：" + dataBean.getAdmin_name());
        viewHolder.getTvStatus().setText(dataBean.getStatusName());
        // getStatusColor must return a string that Color.parseColor accepts, such as "#FF0000";
        // anything else makes it throw while binding.
        viewHolder.getTvStatus().setTextColor(Color.parseColor(dataBean.getStatusColor()));
        viewHolder.getTvTime().setText(dataBean.getAdd_time());

        if (onItemClickListener != null) {
            // The lambda captures this row's bean. A listener set after rows are bound only
            // reaches rows bound later, because rows bound earlier got no handler.
            viewHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(dataBean));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void update(List<ItemBean.DataBean> list) {
        // Keeps the caller's own list instance, so a later addList appends into that same list.
        this.list = list;
        notifyDataSetChanged();
    }
}
