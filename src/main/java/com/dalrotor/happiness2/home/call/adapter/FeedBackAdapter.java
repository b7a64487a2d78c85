/*
 * Binds feedback records to RecyclerView rows. Each row shows the elder's name, the device number,
 * the check-in time, whether the item was pushed and whether feedback came back. onBindViewHolder
 * reads one ListBean per position from the list given to the constructor and fills the five text
 * views the holder looked up once. Rows have no click handling.
 */
package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.bean.FeedBack;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.FeedBackHolder> {

    private Context mContext;
    private List<FeedBack.DataBean.ListBean> mList;

    public FeedBackAdapter(Context mContext, List<FeedBack.DataBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public FeedBackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root's layout size attributes are not applied and
        // RecyclerView gives the row its default layout params.
        FeedBackHolder holder = new FeedBackHolder(View.inflate(mContext, R.layout.feedback_adapter, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(FeedBackHolder holder, int position) {
        // mList is used as passed in, so it must not change size without notifying the adapter, or
        // this index can fall outside it.
        FeedBack.DataBean.ListBean bean = mList.get(position);
        holder.mTvOldman.setText("");
        holder.mTvDevice.setText("");
        holder.mTvTime.setText("");
        holder.mTvIspush.setText("");
        holder.mTvIsfeedback.setText("");
        String oldman_name = bean.getOldman_name();
        // Empty or null fields skip setText; the views are cleared above so recycled rows show
        // no text from an earlier record.
        if (oldman_name != null && oldman_name.length()>0){
            holder.mTvOldman.setText("绑定老人："+oldman_name);
        }
        String device_num = bean.getDevice_num();
        if (null != device_num && device_num.length() > 0){
            holder.mTvDevice.setText("设备编号："+device_num);
        }
        String point_time = bean.getPoint_time();
        if (null != point_time && point_time.length() > 0){
            // point_time is shown exactly as received, with no parsing or formatting.
            holder.mTvTime.setText("点卯时间："+point_time);
        }
        String is_push = bean.getIs_push();
        if (null != is_push && is_push.length() > 0){
            // "1" and "2" are the only handled values for is_push and is_feedback; any other value
            // leaves the view blank.
            if ("1".equals(is_push)){
                // For is_push, "1" reads as not sent and "2" as sent.
                holder.mTvIspush.setText("是否下发：未下发");
            }else if ("2".equals(is_push)){
                holder.mTvIspush.setText("是否下发：已下发");
            }
        }
        String is_feedback = bean.getIs_feedback();
        if (null != is_feedback && is_feedback.length() > 0){
            // For is_feedback, "1" reads as no feedback and "2" as feedback received.
            if ("1".equals(is_feedback)){
                holder.mTvIsfeedback.setText("有无反馈：无");
            }else if ("2".equals(is_feedback)){
                holder.mTvIsfeedback.setText("有无反馈：有");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the five views found once at creation, so each bind only sets text.
     */
    class FeedBackHolder extends RecyclerView.ViewHolder {

        TextView mTvOldman;
        TextView mTvDevice;
        TextView mTvTime;
        TextView mTvIspush;
        TextView mTvIsfeedback;

        public FeedBackHolder(View itemView) {
            super(itemView);
            mTvOldman = (TextView) itemView.findViewById(R.id.feedback_oldman);
            mTvDevice = (TextView) itemView.findViewById(R.id.feedback_device);
            mTvTime = (TextView) itemView.findViewById(R.id.feedback_time);
            mTvIspush = (TextView) itemView.findViewById(R.id.feedback_is_push);
            mTvIsfeedback = (TextView) itemView.findViewById(R.id.feedback_is_feedback);
        }
    }
}
