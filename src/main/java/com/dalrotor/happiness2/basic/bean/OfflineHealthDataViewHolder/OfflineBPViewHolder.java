/*
 * Caches the views of one list row for a record of the BP kind, looking each up once by id in the
 * constructor so that binding code reuses them through the getters.
 */
package com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

public class OfflineBPViewHolder extends RecyclerView.ViewHolder {
    /**
     * Besides the shared card number, address, time and button ids, this layout must also provide
     * tv_gaoya, tv_diya and tv_xinlv; a missing id leaves its field null.
     */
    public OfflineBPViewHolder(View itemView) {
        super(itemView);
        tvCardNumber = itemView.findViewById(R.id.tv_cardnumber);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvTime = itemView.findViewById(R.id.tv_time);
        btDelete = itemView.findViewById(R.id.bt_delete);
        btUpdate = itemView.findViewById(R.id.bt_update);
        tvGaoya = itemView.findViewById(R.id.tv_gaoya);
        tvDiya = itemView.findViewById(R.id.tv_diya);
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

    public TextView getTvDiya() {
        return tvDiya;
    }

    public TextView getTvGaoya() {
        return tvGaoya;
    }

    private TextView tvCardNumber;
    private TextView tvAddress;
    private TextView tvTime;
    /**
     * The two buttons are kept as plain View, so the layout may use any widget type for them.
     */
    private View btDelete;
    private View btUpdate;
    private TextView tvGaoya;
    private TextView tvDiya;
    private TextView tvXinlv;
}
