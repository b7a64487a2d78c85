/*
 * Feeds a RecyclerView with visit records: each record becomes one item_visiting_elderly row,
 * filled through QrServiceViewHolder's four text getters. The list reference is shared with
 * whoever passed it in. update swaps it, add appends to it, and each of these, like the
 * constructor, calls notifyDataSetChanged so every row is rebound.
 */
package com.dalrotor.happiness2.home.tanfang;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;

class QrMyServiceAdapt extends RecyclerView.Adapter<QrServiceViewHolder> {

    static final String TAG = "QrMyServiceAdapt";
    private final boolean showHeaderView = true;
    Context mContext;
    List<RetVisitElderlyList.Data.Record> mList;
    private SharedPreferences mSpSetting;

    public QrMyServiceAdapt(Context mContext, List<RetVisitElderlyList.Data.Record> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // Without a context, no preferences are read and no change notice is sent;
        // onCreateViewHolder inflates rows from this same context.
        if (mContext != null) {
            this.mSpSetting = mContext.getSharedPreferences("setting_sp",
                    Context.MODE_PRIVATE);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public QrServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_visiting_elderly, parent, false);
        return new QrServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QrServiceViewHolder holder, int position) {
        // Each label is a fixed Chinese prefix plus the record's value, and string concatenation
        // shows a null value as the text null.
        holder.getTvAddress().setText(" 探访地址 : " + mList.get(position).getAddress());

        holder.getElderlytypename().setText(" 老人类型 : " + mList.get(position).getElderly_type_name());
        holder.getVisit_time().setText(" 探访时间 : " + mList.get(position).getVisit_time());
        holder.getTvName().setText(" 老人姓名 : " + mList.get(position).getName());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        if (mList == null)
            return 0;
        return mList.size();
    }

    public void update(List<RetVisitElderlyList.Data.Record> mList) {
        this.mList= mList;
        notifyDataSetChanged();

    }

    //加载更多，追加数据
    public void add(List<RetVisitElderlyList.Data.Record> list) {
        // Appends to the list held now, which is the caller's own list object, so that list must
        // be non-null and mutable.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
