package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.bean.Equipment;

import java.util.ArrayList;
import java.util.List;

/**
 * The SOS devices bound to the user: elder, device number and whether it is on line; a tapped
 * row goes to the listener.
 */
public class EquipmentAdapter extends RecyclerView.Adapter<EquipmentAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(Equipment.DataBean.ListBean device);
    }

    private final Context context;
    /**
     * The adapter owns this list. Change it only through updateList and addList.
     */
    private final List<Equipment.DataBean.ListBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public EquipmentAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces every row. A null list clears the screen.
     */
    public void updateList(List<Equipment.DataBean.ListBean> devices) {
        list.clear();
        if (devices != null) {
            list.addAll(devices);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page. A null page is ignored and causes no redraw.
     */
    public void addList(List<Equipment.DataBean.ListBean> devices) {
        if (devices != null) {
            list.addAll(devices);
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_equipment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Equipment.DataBean.ListBean device = list.get(position);
        holder.tvName.setText(device.getOldman_name());
        holder.tvNum.setText("设备编号：" + device.getDevice_num());
        // Only "1" counts as on line. Any other value, null included, shows off line.
        holder.tvOnline.setText("1".equals(device.getIs_online()) ? "在线" : "离线");
        // Set again on every bind so the listener captures this row's device. While no listener is
        // set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvNum;
        final TextView tvOnline;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_equipment_name);
            tvNum = itemView.findViewById(R.id.tv_equipment_num);
            tvOnline = itemView.findViewById(R.id.tv_equipment_online);
        }
    }
}
