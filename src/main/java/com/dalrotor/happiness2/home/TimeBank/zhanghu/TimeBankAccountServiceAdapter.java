/*
 * Lists the services in a time-bank account, each with its name and its amount followed by " 币".
 * An optional listener, set by the owning activity, receives the service bean of a tapped row. The
 * list is kept by reference and indexed by position for both binding and clicks.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.TimeBankInfor;

import java.util.List;

class TimeBankAccountServiceAdapter extends RecyclerView.Adapter<TimeBankAccountServiceViewHolder> {
    List<TimeBankInfor.DataBean.ServiceTimeBean> mList;
    /**
     * This is null until set. While it is null, bound rows get no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public TimeBankAccountServiceAdapter( List<TimeBankInfor.DataBean.ServiceTimeBean> list) {
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public TimeBankAccountServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_time_bank_account_service, viewGroup, false);
        return new TimeBankAccountServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeBankAccountServiceViewHolder viewHolder, final int position) {
        viewHolder.getTvServcieName().setText(mList.get(position).getService_name());
        // A time length of 3 is shown as "3 币".
        viewHolder.getTvServiceTime().setText(mList.get(position).getTime_length() + " 币");

        // The listener is checked at bind time, so rows bound before setOnItemClickLitener stay
        // without clicks until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it reflects where the holder currently sits in the layout.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(mList.get(pos));
                }

            });

        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(TimeBankInfor.DataBean.ServiceTimeBean bean);
    }
}
