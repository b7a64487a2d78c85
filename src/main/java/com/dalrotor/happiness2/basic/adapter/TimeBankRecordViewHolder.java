/*
 * Holds the views of one volunteer service record row, found once by id when the row is inflated,
 * so the record adapter can set texts, visibility and click listeners on every bind without
 * repeated lookups.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * 时间银行 志愿服务记录VH
 */
class TimeBankRecordViewHolder extends RecyclerView.ViewHolder {
    TextView tvServiceName;
    TextView tvServiceTime;
    TextView tvServiceNum;
    View llServiceOldman;
    Button btCancelService;
    Button btChangeService;
    TextView tvServiceOldman;
    TextView tvServiceStatus;
    /**
     * Caption shown before tvServiceTime; the adapter rewrites it to name which timestamp appears
     * for the record's status.
     */
    TextView tvTimeTile;

    public TimeBankRecordViewHolder(View itemView) {
        super(itemView);
        tvServiceName = (TextView) itemView.findViewById(R.id.tv_volunteer_service_name);
        // Though its id says start time, this view shows whichever time fits the status.
        tvServiceTime = (TextView) itemView.findViewById(R.id.tv_volunteer_sevice_start_time);
        tvServiceOldman = (TextView) itemView.findViewById(R.id.tv_volunteer_sevice_oldman_name);
        tvServiceStatus = (TextView) itemView.findViewById(R.id.tv_volunteer_service_status);
        tvServiceNum = (TextView) itemView.findViewById(R.id.tv_volunteer_sevice_num);
        llServiceOldman = itemView.findViewById(R.id.ll_volunteer_service_oldman);
        btCancelService = (Button) itemView.findViewById(R.id.bt_cancelService);
        btChangeService = (Button) itemView.findViewById(R.id.bt_change_service);

        tvTimeTile = (TextView) itemView.findViewById(R.id.tv_time_title);
    }

}
