/*
 * Lists ServiceDataBean entries, showing each name on a button with a clear icon beside it. Taps
 * on the clear icon are not handled here but passed to the single listener set through
 * setOnItemClickListener, along with the row's current position, so the caller decides what to
 * change.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.careservice.ServiceDataBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceDataAdapter extends RecyclerView.Adapter<ServiceDataHolder> {
    private Context mContext;
    private List<ServiceDataBean> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ServiceDataAdapter(Context context, List<ServiceDataBean> list) {
        mContext = context;
        // Keeps the caller's list instance rather than a copy, so the caller's later edits show
        // once the adapter is notified.
        mList = list;
    }

    @Override
    public ServiceDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_data, parent, false);
        ServiceDataHolder holder = new ServiceDataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ServiceDataHolder holder, int position) {
        holder.mBtAdd.setText(mList.get(position).getName());
        holder.mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time rather than captured at bind, so it follows later
                // moves; the listener is called without a null check and must be set before a row
                // can be tapped.
                int pos = holder.getLayoutPosition();
                onItemClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
