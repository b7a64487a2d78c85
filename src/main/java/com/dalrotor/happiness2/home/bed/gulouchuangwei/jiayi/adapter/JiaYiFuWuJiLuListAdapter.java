/*
 * Lists BedOrder entries in FuWuJiLuViewHolder rows inflated from item_bed_order_two, each showing
 * the name, the service item and the end time formatted by MathUtil. The list is set by the
 * constructor, replaced by a private copy in addList, replaced by an empty list in removeAll and
 * appended to by add, and each of these is followed by a full redraw. A row tap hands that row's
 * entry to the listener registered through setOnItemClickLitener.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class JiaYiFuWuJiLuListAdapter extends RecyclerView.Adapter<FuWuJiLuViewHolder> {
    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(BedOrder.DataBean. ListBean data);
    }

    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;
    List<BedOrder.DataBean.ListBean> mList;

    public JiaYiFuWuJiLuListAdapter(List<BedOrder.DataBean.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Copies dataList into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter.
     */
    public void addList(List<BedOrder.DataBean.ListBean> dataList) {
        mList = new ArrayList<BedOrder.DataBean.ListBean>();
        mList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList = new ArrayList<BedOrder.DataBean.ListBean>();
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which is the constructor's list until addList or removeAll
     * replaces it.
     */
    public void add(BedOrder.DataBean.ListBean ad) {
        mList.add(ad);
        notifyDataSetChanged(); //单个添加数据后，界面刷新
    }

    @Override
    public FuWuJiLuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bed_order_two, parent, false);

        Hawk.init(mContext).build();

        // 实例化viewholder
        FuWuJiLuViewHolder viewHolder = new FuWuJiLuViewHolder(convertView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FuWuJiLuViewHolder holder, int position) {

        // 进行赋值
        holder.getTvName().setText(mList.get(position).getOldman_name());
        holder.getTvItemName().setText(mList.get(position).getService_item_name());
        // The time field of this row shows the end service time, not the start time.
        String timeStr = MathUtil.TimeStamp2Date(mList.get(position).getEnd_service_time(), "yyyy-MM-dd HH:mm:ss");
        holder.getTvServiceTimeLong().setText(timeStr);

        // 点击监听
        holder.getLy_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry at the position given to this bind. The listener must be set
                // before any row is tapped.
                mOnItemClickLitener.onItemClick(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }
}
