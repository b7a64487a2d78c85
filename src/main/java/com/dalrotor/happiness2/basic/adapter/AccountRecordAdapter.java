/*
 * Shows account order records in a RecyclerView. Each row displays its money, hours, month and
 * year with a unit suffix, and its status decides the state of a button. Only rows with status "1"
 * get a working settle button, which passes that row's item to the listener registered through
 * setOnItemClickLitener.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.AccountOrder;

import java.util.List;

public class AccountRecordAdapter extends RecyclerView.Adapter<AccountOrderRecordViewHolder> {
    /**
     * Held by reference rather than copied; getItemCount reads its size on every call.
     */
    List<AccountOrder.DataBean.ListBean> mList;
    Context mContext;

    public AccountRecordAdapter(List<AccountOrder.DataBean.ListBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public interface OnItemClickLitener {
        void onItemClick(AccountOrder.DataBean.ListBean datas);
    }

    /**
     * May stay null, in which case taps on the settle button do nothing.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public AccountOrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_bed_account_order_record, parent, false);
        return new AccountOrderRecordViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(AccountOrderRecordViewHolder holder, int position) {
        // Example: money 30 and hours 2 show "30 元" and "2 小时".
        holder.getTvMoney().setText(mList.get(position).getMoney() + " 元");
        holder.getTvTimeLong().setText(mList.get(position).getHours() + " 小时");

        holder.getTvMonth().setText(mList.get(position).getMonth() + " 月");
        holder.getTvYear().setText(mList.get(position).getYear() + " 年");
        // The status is compared as a string. A null status makes the switch throw a
        // NullPointerException, and any status other than "1" or "2" hides the button.
        switch (mList.get(position).getStatus()) {
            case "1":
                holder.getBtStaus().setText("签字结算");
                holder.getBtStaus().setClickable(true);
                holder.getBtStaus().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            //position是项 [条目] 在RecyclerView当前的位置
                            int position = holder.getLayoutPosition();
                            //现在我要在点击项 [条目] 中做出动作，发出点击，还有这个具体项 [条目] 的位置和数据
                            mOnItemClickLitener.onItemClick(mList.get(position));
                        }
                    }
                });
                // Visibility is set in every branch because a recycled holder may arrive with its
                // button hidden by an earlier row that had another status.
                holder.getBtStaus().setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.getBtStaus().setText("已结算");
                holder.getBtStaus().setClickable(false);
                holder.getBtStaus().setVisibility(View.VISIBLE);
                break;
            default:
                holder.getBtStaus().setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
