/*
 * Lists BedOrder entries in item_wan_cheng_list rows showing a labelled end time, the name, the
 * service item and a duration computed as end minus start. The constructor stores the given list,
 * addList swaps in a copy, removeAll swaps in an empty list and add appends, and each of these
 * redraws the whole list. A row tap forwards that row's entry to the registered listener.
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

public class WanChengListAdapter extends RecyclerView.Adapter<WanChengListViewHolder> {
    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(BedOrder.DataBean.ListBean data);
    }

    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;
    List<BedOrder.DataBean.ListBean> mList;

    public WanChengListAdapter(List<BedOrder.DataBean.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }


    /**
     * After this call mList no longer refers to the constructor's list, so add writes to the copy.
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

    public void add(BedOrder.DataBean.ListBean ad) {
        mList.add(ad);
        notifyDataSetChanged(); //单个添加数据后，界面刷新
    }

    @Override
    public WanChengListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wan_cheng_list, parent, false);

        Hawk.init(mContext).build();

        // 实例化viewholder
        WanChengListViewHolder viewHolder = new WanChengListViewHolder(convertView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WanChengListViewHolder holder, int position) {

        // 进行赋值
        String timeStr = "结束时间：" + MathUtil.TimeStamp2Date(mList.get(position).getEnd_service_time(), "yyyy-MM-dd HH:mm:ss");
        holder.getTvJieShuShiJian().setText(timeStr);
        holder.getTvName().setText(mList.get(position).getOldman_name());
        holder.getTvItemName().setText(mList.get(position).getService_item_name());

        // Both times arrive as strings and are parsed as longs. For example, end "1000" and start
        // "400" give 600, which secondToTime turns into the displayed text. A null or non-numeric
        // value throws NumberFormatException.
        long timeLong = Long.parseLong(mList.get(position).getEnd_service_time()) - Long.parseLong(mList.get(position).getStart_service_time());
        holder.getTvServiceTimeLong().setText("服务时长" + MathUtil.secondToTime(timeLong));

        // 点击监听
        holder.getLy_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reports the entry at the bind-time position and needs a listener set
                // first.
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
