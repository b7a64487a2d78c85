package com.dalrotor.happiness2.home.jujiashangmen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.QRService;

import java.util.List;

/**
 * The door-to-door orders of one status tab: elder, service item and its picture; orders in
 * service (status 1) get the finish and cancel buttons, which report to the screen's listener; a
 * tap on a row opens the order.
 */
class JJMyServiceAdapt extends RecyclerView.Adapter<JJServiceViewHolder> {

    private final Context mContext;
    private final List<QRService.DataBean.ListBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    JJMyServiceAdapt(Context context, List<QRService.DataBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public JJServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JJServiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qr_service, parent, false));
    }

    @Override
    public void onBindViewHolder(JJServiceViewHolder holder, int position) {
        QRService.DataBean.ListBean order = mList.get(position);
        holder.getTvOldmanName().setText(order.getOldman_name());
        holder.getTvServiceName().setText(order.getService_item_name());
        Glide.with(mContext)
                .load("file:///android_asset/qr/" + order.getPar_service_item_name() + ".png")
                .placeholder(R.drawable.default_img_grey)
                .into(holder.getIvServicePic());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, JJServiceDetailActivity.class);
            // Reads the row at the holder's current position, not the bound one, so the tap
            // follows later inserts.
            intent.putExtra("data", mList.get(holder.getLayoutPosition()));
            mContext.startActivity(intent);
        });
        // Both branches set visibility because holders are recycled. A holder reused from a status
        // 1 row would otherwise keep its buttons.
        if (order.getOrder_status() == 1) {
            holder.getLlOperationArea().setVisibility(View.VISIBLE);
            holder.getBtCancelService().setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // The listener tells cancel from finish by the view passed. onItemLongClick is
                    // never called from here.
                    mOnItemClickListener.onItemClick(holder.getBtCancelService(), holder.getLayoutPosition());
                }
            });
            holder.getBtFinishService().setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getBtFinishService(), holder.getLayoutPosition());
                }
            });
        } else {
            holder.getLlOperationArea().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but getDataCount and add both need it non-null.
        return mList == null ? 0 : mList.size();
    }

    public int getDataCount() {
        return mList.size();
    }

    /**
     * Appends to the list given to the constructor, the same list the caller holds, and redraws
     * every row.
     */
    public void add(List<QRService.DataBean.ListBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
