/*
 * Holds the views of one list row for a record of the BO kind. Each view is found once by id when
 * the holder is created, so binding code can reach it through the getters without searching the
 * layout again.
 */
package com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

public class OfflineBOViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row layout must contain all seven ids; findViewById returns null for an id the layout
     * lacks, and the matching getter then returns null.
     */
    public OfflineBOViewHolder(View itemView) {
        super(itemView);
        tvCardNumber = itemView.findViewById(R.id.tv_cardnumber);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvTime = itemView.findViewById(R.id.tv_time);
        btDelete = itemView.findViewById(R.id.bt_delete);
        btUpdate = itemView.findViewById(R.id.bt_update);
        tvXueyang = itemView.findViewById(R.id.tv_xueyang);
        tvXinlv = itemView.findViewById(R.id.tv_xinlv);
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

    public TextView getTvXinlv() {
        return tvXinlv;
    }

    public TextView getTvXueyang() {
        return tvXueyang;
    }

    private TextView tvCardNumber;
    private TextView tvAddress;
    private TextView tvTime;
    /**
     * Typed as View, so any widget may serve as the delete or update control.
     */
    private View btDelete;
    private View btUpdate;
    private TextView tvXueyang;
    private TextView tvXinlv;
}
