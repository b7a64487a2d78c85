/*
 * Shows a fixed list of assessment records, one row per record, each showing its assessment time
 * followed by "的评估记录" ("'s assessment record"). Tapping a row opens DisabilityRecoveryActivity for
 * that record. The list and context come only from the constructor and are never replaced.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;

class KangFuPingGuRecordAdapter  extends RecyclerView.Adapter<KangFuPingGuRecordViewHolder> {
        public static final String TAG = "KangfuRecordAdapter";
        List<DisabilityRecoveryBean.DataBean.ListBean> mList;
        Context mContext;

public KangFuPingGuRecordAdapter(List<DisabilityRecoveryBean.DataBean.ListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        }
@Override
public KangFuPingGuRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kangfu_pinggu_record, parent, false);
        KangFuPingGuRecordViewHolder viewHolder = new KangFuPingGuRecordViewHolder(view);
        return viewHolder;
        }

@Override
public void onBindViewHolder(final KangFuPingGuRecordViewHolder holder,  final int position) {
        holder.getTvTime().setText(mList.get(position).getAssess_time()+"的评估记录");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    // Passes RECOVERY_EDIT_TABLE as false, the assessment id as RECOVERY_ID, and the whole record
    // as data. If mContext is not an Activity, Android requires a new-task flag to start an
    // activity, and none is added here.
    Intent intent=new Intent(mContext,DisabilityRecoveryActivity.class);
    intent.putExtra("RECOVERY_EDIT_TABLE", false);
    intent.putExtra("RECOVERY_ID", mList.get(position).getAssess_id());
    intent.putExtra("data",  mList.get(position));
    mContext.startActivity(intent);
        }
        });
        }



@Override
public int getItemCount() {
        return mList.size();
        }
        }
