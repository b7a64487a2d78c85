package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.AddService;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a package being made: name and times per cycle; a tap on a row reports it (the
 * package screen takes it out).
 */
class AddServiceAdapter extends RecyclerView.Adapter<AddServiceAdapter.Holder> {

    private List<AddService.DataBeanX.ListBean.DataBean> mList;
    private final Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Keeps the caller's list itself, not a copy, unlike update.
     */
    AddServiceAdapter(List<AddService.DataBeanX.ListBean.DataBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /** Shows the list given (a copy, so the caller's later changes need another update). */
    void update(List<AddService.DataBeanX.ListBean.DataBean> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_add_service, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // mList must not be null: getItemCount reads its size too.
        AddService.DataBeanX.ListBean.DataBean item = mList.get(position);
        holder.tvName.setText(item.getName());
        holder.tvTimes.setText(item.getTimes() + "次");
        // The listener is read at tap time, so one set after binding still gets the taps.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // The position is read at tap time rather than captured at bind, so the report
                // matches the row as it stands after an update.
                mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTimes;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTimes = itemView.findViewById(R.id.tv_times);
        }
    }
}
