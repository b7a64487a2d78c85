/*
 * Feeds a list of MMSE records to a RecyclerView, one item_mmse_offline_data row per record
 * showing assessment time, name and total score. onCreateViewHolder inflates a row, and the holder
 * looks up its three text views once, so onBindViewHolder only copies fields into them.
 */
package com.dalrotor.happiness2.home.survey.mmse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;

public class MMSEOfflineDataAdapter extends RecyclerView.Adapter<MMSEOfflineDataAdapter.MMSEOfflineDataViewHolder> {

    private Context mContext;
    private List<MMSEBean> mMMSEBeanList;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, so row count and contents follow that list. The list must
     * not be null, because getItemCount reads its size.
     */
    public MMSEOfflineDataAdapter(Context context, List<MMSEBean> mmseBeanList) {
        mContext = context;
        mMMSEBeanList = mmseBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MMSEOfflineDataViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout parameters from the
        // RecyclerView while leaving attachment to it.
        View view = mInflater.inflate(R.layout.item_mmse_offline_data, viewGroup, false);
        MMSEOfflineDataViewHolder mmseOfflineDataViewHolder = new MMSEOfflineDataViewHolder(view);
        return mmseOfflineDataViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MMSEOfflineDataViewHolder holder, int postion) {

        MMSEBean mmseBean = mMMSEBeanList.get(postion);
        // The result column shows the total score string from getAll_score, not the result field.
        holder.time.setText(mmseBean.getAssess_time());
        holder.name.setText(mmseBean.getName());
        holder.result.setText(mmseBean.getAll_score());
    }

    @Override
    public int getItemCount() {
        return mMMSEBeanList.size();
    }

    /**
     * Holds the row's three text views so that they are looked up only once per inflated row, not
     * on every bind.
     */
    public static class MMSEOfflineDataViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView time;
        public TextView result;

        public MMSEOfflineDataViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            result = (TextView) itemView.findViewById(R.id.tv_result);
        }
    }
}
