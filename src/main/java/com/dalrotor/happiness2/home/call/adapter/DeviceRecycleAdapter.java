package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.bean.Equipment;

import java.util.List;

/**
 * The devices of device management: elder, number, on line or not, battery, signal and volume,
 * with the actions on one device (its position, finding it, restarting it); an action goes to the
 * listener with the id of the view tapped.
 */
public class DeviceRecycleAdapter extends RecyclerView.Adapter<DeviceRecycleAdapter.Holder> {

    public interface OnDeviceActionListener {
        void onAction(int viewId, Equipment.DataBean.ListBean device);
    }

    private final Context context;
    /**
     * This is the caller's own list, not a copy. The caller changes it and then notifies this
     * adapter.
     */
    private final List<Equipment.DataBean.ListBean> list;
    /**
     * Must not be null, because every action calls it without a check.
     */
    private final OnDeviceActionListener listener;

    public DeviceRecycleAdapter(Context context, List<Equipment.DataBean.ListBean> list, OnDeviceActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Equipment.DataBean.ListBean device = list.get(position);
        holder.tvOldman.setText(device.getOldman_name());
        // Only "1" counts as on line. Any other value, null included, shows off line.
        holder.tvOnline.setText("1".equals(device.getIs_online()) ? "在线" : "离线");
        holder.tvNum.setText("设备编号：" + device.getDevice_num());
        // The values are joined as they come, so a missing one prints as "null".
        holder.tvState.setText("电量：" + device.getElectric() + "  信号：" + device.getSignal() + "  音量：" + device.getVolume());
        // One listener serves all three actions, and the view id tells them apart. These ids must
        // match what the listener compares against. The listener captures this row's device, so it
        // is set again on every bind.
        View.OnClickListener action = v -> listener.onAction(v.getId(), device);
        holder.tvPosition.setOnClickListener(action);
        holder.tvFind.setOnClickListener(action);
        holder.tvReboot.setOnClickListener(action);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvOldman;
        final TextView tvOnline;
        final TextView tvNum;
        final TextView tvState;
        final TextView tvPosition;
        final TextView tvFind;
        final TextView tvReboot;

        Holder(View itemView) {
            super(itemView);
            tvOldman = itemView.findViewById(R.id.tv_device_oldman);
            tvOnline = itemView.findViewById(R.id.tv_device_online);
            tvNum = itemView.findViewById(R.id.tv_device_num);
            tvState = itemView.findViewById(R.id.tv_device_state);
            tvPosition = itemView.findViewById(R.id.tv_device_position);
            tvFind = itemView.findViewById(R.id.tv_device_find);
            tvReboot = itemView.findViewById(R.id.tv_device_reboot);
        }
    }
}
