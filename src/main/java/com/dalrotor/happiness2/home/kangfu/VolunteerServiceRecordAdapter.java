/*
 * Shows each VolunteerServiceRecord entry as an item_volunteerrecord row, filling a
 * VolunteerServiceViewHolder with the service name, formatted start time, service number, oldman
 * name and a status label. The adapter keeps the whole record object and reaches each entry
 * through getData().getList().get(position) on every access. Tapping a row, or either button on an
 * in-service row, calls goToDetail, which copies that entry into Intent extras and starts
 * VolunteerServiceDetailActivity from the stored Context.
 */
package com.dalrotor.happiness2.home.kangfu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.zhiyuanzheguanli.VolunteerServiceDetailActivity;

public class VolunteerServiceRecordAdapter extends RecyclerView.Adapter<VolunteerServiceViewHolder> {
    /**
     * goToDetail starts the activity from this Context without adding Intent flags; row inflation
     * uses the parent's context instead.
     */
    Context mContext;
    /**
     * Kept by reference and read on every bind and count, so data and its list must be non-null
     * before the adapter is attached.
     */
    VolunteerServiceRecord mVolunteerServiceRecord;
    public VolunteerServiceRecordAdapter(VolunteerServiceRecord volunteerServiceRecord, Context mContext){
        this.mContext = mContext;
        this.mVolunteerServiceRecord = volunteerServiceRecord;

    }
    @NonNull
    @Override
    public VolunteerServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volunteerrecord, parent, false);
        return new VolunteerServiceViewHolder(view);
    }

    /**
     * Rows are recycled, so each bind sets the elder line and the buttons visible again when the
     * record needs them.
     */
    @Override
    public void onBindViewHolder(@NonNull VolunteerServiceViewHolder holder, final int position) {
        holder.tvServiceName.setText(mVolunteerServiceRecord.getData().getList().get(position).getService_item_name());
        holder.tvServiceTime.setText(MathUtil.TimeStamp2Date(mVolunteerServiceRecord.getData().getList().get(position).getStart_time(), "yyyy-MM-dd HH:mm"));
        holder.tvServiceNum.setText(mVolunteerServiceRecord.getData().getList().get(position).getService_number());
        if(mVolunteerServiceRecord.getData().getList().get(position).getOldman_name() != null){
            holder.tvServiceOldman.setText(mVolunteerServiceRecord.getData().getList().get(position).getOldman_name());
            holder.llServiceOldman.setVisibility(View.VISIBLE);
        }
        else{
            holder.llServiceOldman.setVisibility(View.GONE);
        }
        // No default branch: a status other than 0, 1 or 2 keeps the label and button visibility
        // left by the record this recycled holder showed before.
        switch (mVolunteerServiceRecord.getData().getList().get(position).getService_status()){
            case 0:
                holder.tvServiceStatus.setText("服务中");
                holder.btOverService.setVisibility(View.VISIBLE);
                holder.btCancelService.setVisibility(View.VISIBLE);
                // Both buttons only open the detail screen; nothing here changes the record or its
                // status.
                holder.btOverService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the final index captured at bind time, not a position read from the
                        // holder at click time.
                        goToDetail(position);
                    }
                });
                holder.btCancelService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToDetail(position);
                    }
                });
                break;
            case 1:
                holder.tvServiceStatus.setText("已完成");
                holder.btCancelService.setVisibility(View.GONE);
                holder.btOverService.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvServiceStatus.setText("已取消");
                holder.btCancelService.setVisibility(View.GONE);
                holder.btOverService.setVisibility(View.GONE);
                break;
        }
        // Set for every status, so tapping the row itself always opens the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToDetail(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVolunteerServiceRecord.getData().getList().size();
    }

    /**
     * Copies the chosen record into extras: start and end times are formatted to yyyy-MM-dd HH:mm
     * strings before sending, while service_status goes as an int.
     */
    private void  goToDetail(int position){
        // Debug log of end_time; the string concatenation prints a null end_time as the text null.
        DalrotorLog.log_d("vsra", mVolunteerServiceRecord.getData().getList().get(position).getEnd_time()+"");
        Intent intent = new Intent(mContext, VolunteerServiceDetailActivity.class);
        intent.putExtra("record_id", mVolunteerServiceRecord.getData().getList().get(position).getRecord_id());
        intent.putExtra("service_name", mVolunteerServiceRecord.getData().getList().get(position).getService_item_name());
        // Without an oldman name the extra is absent rather than null, so the receiving Intent has
        // no oldman_name key.
        if(mVolunteerServiceRecord.getData().getList().get(position).getOldman_name()!=null){
            intent.putExtra("oldman_name", mVolunteerServiceRecord.getData().getList().get(position).getOldman_name());
        }
        intent.putExtra("start_time", MathUtil.TimeStamp2Date(mVolunteerServiceRecord.getData().getList().get(position).getStart_time(), "yyyy-MM-dd HH:mm"));
        intent.putExtra("end_time", MathUtil.TimeStamp2Date(mVolunteerServiceRecord.getData().getList().get(position).getEnd_time(), "yyyy-MM-dd HH:mm"));

        intent.putExtra("service_num", mVolunteerServiceRecord.getData().getList().get(position).getService_number());
        intent.putExtra("service_status", mVolunteerServiceRecord.getData().getList().get(position).getService_status());

        mContext.startActivity(intent);
    }
}
