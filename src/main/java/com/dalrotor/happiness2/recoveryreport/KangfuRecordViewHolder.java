package com.dalrotor.happiness2.recoveryreport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

/**
 * One row of the rehabilitation service records (item_kangfurecord): time, service content and
 * person.
 */
public class KangfuRecordViewHolder extends RecyclerView.ViewHolder {
    TextView tvTime;
    TextView tvContent;
    TextView tvName;

    /**
     * The row layout must contain tv_time, tv_content and tv_name, or the matching field is null.
     */
    public KangfuRecordViewHolder(View itemView) {
        super(itemView);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvName = itemView.findViewById(R.id.tv_name);
    }
}
