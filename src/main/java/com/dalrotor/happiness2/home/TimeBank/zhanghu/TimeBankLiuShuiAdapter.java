/*
 * Shows TimeBankLiuShui entries in a RecyclerView, inflating one item_time_bank_liushui row per
 * entry and filling it through TimeBankLiuShuiViewHolder. Each row gets a type label, an amount in
 * time coins with a sign, and the entry's time.
 */
package com.dalrotor.happiness2.home.TimeBank.zhanghu;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.TimeBankLiuShui;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;

class TimeBankLiuShuiAdapter extends RecyclerView.Adapter<TimeBankLiuShuiViewHolder> {

    /**
     * The caller's list is stored as given, so later changes to that list show up after the
     * adapter is notified.
     */
    List<TimeBankLiuShui.DataBean.ListBean> mList;

    public TimeBankLiuShuiAdapter(List<TimeBankLiuShui.DataBean.ListBean> mList) {
        this.mList = mList;
    }

    @Override
    public TimeBankLiuShuiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bank_liushui, parent, false);
        return new TimeBankLiuShuiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TimeBankLiuShuiViewHolder holder, int position) {
        // Types 1, 3 and 4 are credits shown with "+" in red; types 2 and 5 are debits shown with
        // "-" in black. For example, type 2 with num 5 gives "- 5 时间币" in black. Any other type
        // matches no case and leaves the label, amount and colour as the holder last had them.
        switch (mList.get(position).getType()) {
            case 1:
                holder.getTvType().setText("收入");
                holder.getTvNum().setText("+ " + mList.get(position).getNum() + " 时间币");
                holder.getTvNum().setTextColor(Color.RED);
                break;
            case 2:
                holder.getTvType().setText("支出");
                holder.getTvNum().setText("- " + mList.get(position).getNum() + " 时间币");
                holder.getTvNum().setTextColor(Color.BLACK);
                break;
            case 3:
                holder.getTvType().setText("收入（退单）");
                holder.getTvNum().setText("+ " + mList.get(position).getNum() + " 时间币");
                holder.getTvNum().setTextColor(Color.RED);
                break;
            case 4:
                holder.getTvType().setText("收入（被捐赠）");
                holder.getTvNum().setText("+ " + mList.get(position).getNum() + " 时间币");
                holder.getTvNum().setTextColor(Color.RED);
                break;
            case 5:
                holder.getTvType().setText("支出（捐赠）");
                holder.getTvNum().setText("- " + mList.get(position).getNum() + " 时间币");
                holder.getTvNum().setTextColor(Color.BLACK);
                break;
        }
        // The time is set for every type, outside the switch, by passing add_time as a string with
        // the pattern yyyy-MM-dd HH:mm:ss to MathUtil.TimeStamp2Date.
        holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time() + "", "yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
