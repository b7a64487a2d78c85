/*
 * Shows a list of string-keyed maps as rows inflated from item_work_order, and fills only the name
 * text from each map's name entry. Each holder looks up its seven child views once, so binding
 * does no repeated lookups; the other six are exposed through getters and setters. An optional
 * click callback, set through setOnItemClickLitener, receives the row view and its current layout
 * position.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;
import java.util.Map;

public class WorkOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "OldListAdapter";
    /**
     * Holds the caller's list itself, not a copy; after changing it, the caller must notify the
     * adapter before rows update.
     */
    private final List<Map<String, Object>> datalist;
    private OnItemClickLitener mOnItemClickLitener;

    public WorkOrderAdapter(List<Map<String, Object>> datalist) {
        this.datalist = datalist;
    }

    //自定义的item点击事件
    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        // Only rows bound after this call get a click handler, because onBindViewHolder attaches
        // one only when the callback is already set.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //将布局加载到holder中
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_order,parent,false);
        return new SampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //把数据放到item的控件中，数据来自于数据集合
        SampleViewHolder viewHolder= (SampleViewHolder) holder;
        // The name value is cast to String, so any other type throws ClassCastException; a missing
        // key gives null, which TextView shows as empty text.
        viewHolder.getTvName().setText((String) datalist.get(position).get("name"));

        if (mOnItemClickLitener!=null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has since moved reports where it sits now.
                    int layoutPosition= viewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(viewHolder.itemView,layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's size on every call.
        return datalist.size();
    }

    //必须定义此类，继承ViewHolder
    public static class SampleViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName,tvAddress,tvSex,tvAge,tvItem,tvTime;
        public ImageView ivTouXiang;

        /**
         * Finds every child view once, when the holder is created; recycled holders reuse these
         * references.
         */
        public SampleViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvSex = itemView.findViewById(R.id.tv_sex);
            tvAge = itemView.findViewById(R.id.tv_age);
            tvItem = itemView.findViewById(R.id.tv_item);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivTouXiang = itemView.findViewById(R.id.iv_touxiang);

        }

        // 以下为 getter/setter 方法
        public TextView getTvName() {
            return tvName;
        }

        /**
         * Setters only swap the holder's stored reference; the inflated view tree is unchanged.
         */
        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
        }

        public TextView getTvSex() {
            return tvSex;
        }

        public void setTvSex(TextView tvSex) {
            this.tvSex = tvSex;
        }

        public TextView getTvAge() {
            return tvAge;
        }

        public void setTvAge(TextView tvAge) {
            this.tvAge = tvAge;
        }

        public TextView getTvItem() {
            return tvItem;
        }

        public void setTvItem(TextView tvItem) {
            this.tvItem = tvItem;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public ImageView getIvTouXiang() {
            return ivTouXiang;
        }

        public void setIvTouXiang(ImageView ivTouXiang) {
            this.ivTouXiang = ivTouXiang;
        }
    }
}
