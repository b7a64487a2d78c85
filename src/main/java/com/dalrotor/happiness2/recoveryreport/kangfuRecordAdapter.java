/*
 * Adapts the list inside a KangfuRecordBean to item_kangfurecord rows showing each record's time,
 * service content and name. A tapped row opens CommitServiceContentActivity in read-only mode. The
 * whole bean is held, and the list is fetched from it on every call, so row count and content
 * follow whatever that list currently holds.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DataUtil;
import com.dalrotor.happiness2.home.rehabilitaion.CommitServiceContentActivity;

import java.io.Serializable;

public class kangfuRecordAdapter extends RecyclerView.Adapter<KangfuRecordViewHolder> {
    public static final String TAG = "KangfuRecordAdapter";

    KangfuRecordBean mKangfuRecordBean;

    Context mContext;

    public kangfuRecordAdapter(KangfuRecordBean kangfuRecordBean, Context context) {
        mKangfuRecordBean = kangfuRecordBean;
        mContext = context;
    }

    @Override
    public KangfuRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_kangfurecord, null);

        return new KangfuRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KangfuRecordViewHolder holder, int position) {
        // Each row reads the entry at its adapter position, and the click listener below captures
        // that same position.
        holder.tvTime.setText(mKangfuRecordBean.getData().getList().get(position).getAssess_time());
        holder.tvContent.setText(mKangfuRecordBean.getData().getList().get(position).getService_content());
        holder.tvName.setText(mKangfuRecordBean.getData().getList().get(position).getOlaman_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, CommitServiceContentActivity.class);
                // COMMIT_SERVICE_JUSTREAD set to true, plus the record wrapped in a Bundle under
                // "data", distinguishes this from the toolbar add action, which sends only the id.
                intent.putExtra("COMMIT_SERVICE_OLDMAN_ID", mKangfuRecordBean.getData().getList().get(position).getOldman_id());

                intent.putExtra("COMMIT_SERVICE_JUSTREAD", true);
                Bundle mBundle = new Bundle();
                // The cast requires the list element type to implement Serializable, or it throws
                // ClassCastException at runtime.
                mBundle.putSerializable("data", (Serializable) mKangfuRecordBean.getData().getList().get(position));

                intent.putExtra("data", mBundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return DataUtil.getListSize(mKangfuRecordBean.getData().getList());
    }
}
