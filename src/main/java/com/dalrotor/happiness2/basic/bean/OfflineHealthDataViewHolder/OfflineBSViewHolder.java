/*
 * Caches the views of one list row for a record of the BS kind. The constructor looks each one up
 * by id once, and the getters hand the same references to whatever code binds the row.
 */
package com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

public class OfflineBSViewHolder extends RecyclerView.ViewHolder {
    /**
     * Expects tv_xuetang and tv_xuetangshijian alongside the ids common to every offline row
     * holder; an id absent from the layout leaves its field, and its getter's result, null.
     */
    public OfflineBSViewHolder(View itemView) {
        super(itemView);
        tvCardNumber = itemView.findViewById(R.id.tv_cardnumber);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvTime = itemView.findViewById(R.id.tv_time);
        btDelete = itemView.findViewById(R.id.bt_delete);
        btUpdate = itemView.findViewById(R.id.bt_update);
        tvXuetang = itemView.findViewById(R.id.tv_xuetang);
        tvXuetangshijian = itemView.findViewById(R.id.tv_xuetangshijian);
    }

    public View getBtDelete() {
        return btDelete;
    }

    public View getBtUpdate() {
        return btUpdate;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvCardNumber() {
        return tvCardNumber;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvXuetang() {
        return tvXuetang;
    }

    public TextView getTvXuetangshijian() {
        return tvXuetangshijian;
    }

    private TextView tvCardNumber;
    private TextView tvAddress;
    private TextView tvTime;
    private View btDelete;
    private View btUpdate;
    private TextView tvXuetang;
    private TextView tvXuetangshijian;
}
