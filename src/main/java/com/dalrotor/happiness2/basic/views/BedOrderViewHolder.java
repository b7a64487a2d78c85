package com.dalrotor.happiness2.basic.views;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * A row of an order list (layout item_bed_order): the elder, the item, the order number, a time
 * with its title and the row's buttons. The bed and government order adapters fill it.
 */
public class BedOrderViewHolder extends RecyclerView.ViewHolder {

    private final ImageView ivAvatar;
    private final TextView tvName;
    private final TextView tvItemName;
    private final TextView tvOrderNumber;
    private final TextView tvTimeTitle;
    private final TextView tvTime;
    private final TextView tvServiceTimeLong;
    private final TextView tvNote;
    private final TextView serviceItemCount;
    private final TextView price;
    private final CheckBox cb;
    private final Button btStart;
    private final Button btCancel;
    private final Button btRefund;
    private final Button btHealth;
    private final Button btPingZheng;

    /**
     * itemView must be inflated from item_bed_order or a layout with the same ids; findViewById
     * gives null for an id it lacks, and that getter then returns null.
     */
    public BedOrderViewHolder(View itemView) {
        super(itemView);
        // Looked up once when the holder is made, so binding a recycled row does not search the
        // view tree again.
        ivAvatar = itemView.findViewById(R.id.iv_avatar);
        tvName = itemView.findViewById(R.id.tv_name);
        tvItemName = itemView.findViewById(R.id.tv_item_name);
        tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
        tvTimeTitle = itemView.findViewById(R.id.tv_time_title);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvServiceTimeLong = itemView.findViewById(R.id.tv_service_time_long);
        tvNote = itemView.findViewById(R.id.tv_note);
        serviceItemCount = itemView.findViewById(R.id.tv_service_item_count);
        price = itemView.findViewById(R.id.tv_price);
        cb = itemView.findViewById(R.id.cb);
        btStart = itemView.findViewById(R.id.bt_start);
        btCancel = itemView.findViewById(R.id.bt_cancel);
        btRefund = itemView.findViewById(R.id.bt_refund);
        btHealth = itemView.findViewById(R.id.bt_health);
        btPingZheng = itemView.findViewById(R.id.bt_ping_zheng);
    }

    public ImageView getIvAvatar() {
        return ivAvatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvItemName() {
        return tvItemName;
    }

    public TextView getTvOrderNumber() {
        return tvOrderNumber;
    }

    public TextView getTvTimeTitle() {
        return tvTimeTitle;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvServiceTimeLong() {
        return tvServiceTimeLong;
    }

    public TextView getTvNote() {
        return tvNote;
    }

    public TextView getServiceItemCount() {
        return serviceItemCount;
    }

    public TextView getPrice() {
        return price;
    }

    /**
     * A recycled holder keeps the check state, listeners and visibility the last bind left on
     * these views, so each bind has to set all of them again.
     */
    public CheckBox getCb() {
        return cb;
    }

    public Button getBtStart() {
        return btStart;
    }

    public Button getBtCancel() {
        return btCancel;
    }

    public Button getBtRefund() {
        return btRefund;
    }

    public Button getBtHealth() {
        return btHealth;
    }

    public Button getBtPingZheng() {
        return btPingZheng;
    }
}
