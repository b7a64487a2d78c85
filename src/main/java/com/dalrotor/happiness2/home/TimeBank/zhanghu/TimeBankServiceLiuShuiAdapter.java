/*
 * Lists TimeBankServiceLiuShui entries, one item_time_bank_service_liushui row each, with a type
 * label, a signed time length and the entry's time. It works like TimeBankLiuShuiAdapter, except
 * that the colour goes on the type label rather than on the amount.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.TimeBankServiceLiuShui;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;

class TimeBankServiceLiuShuiAdapter extends RecyclerView.Adapter<TimeBankServiceLiuShuiViewHolder> {

    List<TimeBankServiceLiuShui.DataBean.ListBean> mList;

    public TimeBankServiceLiuShuiAdapter(List<TimeBankServiceLiuShui.DataBean.ListBean> mList) {
        this.mList = mList;
    }

    @Override
    public TimeBankServiceLiuShuiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bank_service_liushui, parent, false);
        return new TimeBankServiceLiuShuiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TimeBankServiceLiuShuiViewHolder holder, int position) {

        // Type 1 is shown in red with "+", and type 2 in black with "-", with no space before the
        // number. For example, time_length 2 with type 2 shows "-2". Other types leave the label
        // and length as the recycled holder last had them.
        switch (mList.get(position).getType()) {
            case 1:
                holder.getTvType().setText("收入");
                holder.getTvType().setTextColor(Color.RED);
                holder.getTvTimeLength().setText("+" + mList.get(position).getTime_length());
                break;
            case 2:
                holder.getTvType().setText("支出");
                holder.getTvType().setTextColor(Color.BLACK);
                holder.getTvTimeLength().setText("-" + mList.get(position).getTime_length());
                break;
        }
        // The time is always filled, using the same MathUtil.TimeStamp2Date call and pattern as
        // the coin adapter.
        holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time() + "", "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
