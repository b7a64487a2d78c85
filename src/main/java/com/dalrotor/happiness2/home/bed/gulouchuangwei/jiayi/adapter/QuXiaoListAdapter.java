/*
 * Lists BedOrder entries in item_qu_xiao_list rows showing the cancel time, note, service item and
 * start time, with both times formatted by MathUtil using the same pattern. The constructor stores
 * the given list, addList swaps in a copy, removeAll swaps in an empty list and add appends, and
 * each of these calls notifyDataSetChanged. A tapped row's entry goes to the listener registered
 * through setOnItemClickLitener.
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

public class QuXiaoListAdapter extends RecyclerView.Adapter<QuXiaoListViewHolder> {
    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(BedOrder.DataBean.ListBean data);
    }

    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;
    List<BedOrder.DataBean.ListBean> mList;

    public QuXiaoListAdapter(List<BedOrder.DataBean.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A null dataList makes addAll throw before notifyDataSetChanged runs, which leaves mList as
     * the new empty list.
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
    public QuXiaoListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_qu_xiao_list, parent, false);

        Hawk.init(mContext).build();

        // 实例化viewholder
        QuXiaoListViewHolder viewHolder = new QuXiaoListViewHolder(convertView);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(QuXiaoListViewHolder holder, int position) {

        // 进行赋值
        String timeStr = MathUtil.TimeStamp2Date(mList.get(position).getCancel_service_time(), "yyyy-MM-dd HH:mm:ss");
        holder.getTvQuXiaoShiJian().setText(timeStr);

        holder.getTvYuanyin().setText(mList.get(position).getNote());
        holder.getTvItemName().setText(mList.get(position).getService_item_name());
        String timeStr1 = MathUtil.TimeStamp2Date(mList.get(position).getStart_service_time(), "yyyy-MM-dd HH:mm:ss");
        holder.getTvServiceTimeLong().setText(timeStr1);

        // 点击监听
        holder.getLy_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entry at the bind-time position. A tap with no listener set throws
                // NullPointerException.
                mOnItemClickLitener.onItemClick(mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list mList points to after the last swap.
        return this.mList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }
}
