/*
 * Looks up the views of one item_volunteerrecord row once, so VolunteerServiceRecordAdapter can
 * fill, show or hide them on each bind without further findViewById calls.
 */
package com.dalrotor.happiness2.home.kangfu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class VolunteerServiceViewHolder extends RecyclerView.ViewHolder{
    TextView tvServiceName;
    TextView tvServiceTime;
    TextView tvServiceOldman;
    TextView tvServiceStatus;
    TextView tvServiceNum;
    /**
     * The adapter toggles this view's visibility by whether oldman_name is null, separately from
     * setting tvServiceOldman's text.
     */
    View llServiceOldman;
    /**
     * Only visibility and click listeners are set on the two buttons, so plain View is enough;
     * btOverService is found by id bt_change_service.
     */
    View btCancelService;
    View btOverService;


    public VolunteerServiceViewHolder(View itemView) {
        super(itemView);
        tvServiceName = itemView.findViewById(R.id.tv_volunteer_service_name);
        tvServiceTime = itemView.findViewById(R.id.tv_volunteer_sevice_start_time);
        tvServiceOldman = itemView.findViewById(R.id.tv_volunteer_sevice_oldman_name);
        tvServiceStatus = itemView.findViewById(R.id.tv_volunteer_service_status);
        tvServiceNum = itemView.findViewById(R.id.tv_volunteer_sevice_num);
        llServiceOldman = itemView.findViewById(R.id.ll_volunteer_service_oldman);
        btCancelService = itemView.findViewById(R.id.bt_cancelService);
        btOverService = itemView.findViewById(R.id.bt_change_service);
    }
}
