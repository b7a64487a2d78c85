/*
 * Shows a list of event reminders in a RecyclerView, one row per entry of the list given to the
 * constructor, with the elder's name, device number, reminder content, type and repeat cycle. The
 * adapter itself is the click listener for every row and for its modify, delete and content views.
 * onBindViewHolder stamps each of these views with the row position as its tag. onClick reads that
 * tag back and passes the view, a ViewNames value and the position to the listener registered
 * through setOnItemClickListenr.
 */
package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.bean.EventRemind;

import java.util.List;

public class EventRemindAdapter extends RecyclerView.Adapter<EventRemindAdapter.EventRemindHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Kept as passed in, not copied, so a caller that edits this list must notify the adapter
     * itself.
     */
    private List<EventRemind.DataBeans.ListBeans> mEventList;

    public EventRemindAdapter(Context mContext, List<EventRemind.DataBeans.ListBeans> mEventList) {
        this.mContext = mContext;
        this.mEventList = mEventList;
    }

    @Override
    public EventRemindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent, so layout_width and layout_height on the layout
        // root are not applied and RecyclerView gives the row its default layout params.
        EventRemindHolder holder = new EventRemindHolder(View.inflate(mContext, R.layout.eventremind_adapter, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(EventRemindHolder holder, int position) {
        // Each field is cleared first and then written only when non-empty, so a recycled holder
        // shows nothing for any field this row leaves null or empty.
        holder.mTvOldman.setText("");
        holder.mTvNum.setText("");
        holder.mTvContent.setText("");
        holder.mTvType.setText("");
        holder.mTvCycle.setText("");
        String oldman_name = mEventList.get(position).getOldman_name();
        if (null != oldman_name && oldman_name.length()>0){
            holder.mTvOldman.setText("绑定老人："+oldman_name);
        }
        String device_num = mEventList.get(position).getDevice_num();
        if (null != device_num && device_num.length()>0){
            holder.mTvNum.setText("设备编号："+device_num);
        }
        String content = mEventList.get(position).getContent();
        String audio_url_path = mEventList.get(position).getAudio_url_path();
        // Text content wins over audio: a row with both shows the text, and a row with only an
        // audio path shows a tap-to-play-voice prompt. mTvContent is a click target, so that tap
        // reaches onClick with this row's position.
        if (null != content && content.length()>0){
            holder.mTvContent.setText("提醒内容："+content);
        }else if (null != audio_url_path && audio_url_path.length()>0){
            holder.mTvContent.setText("提醒内容：点击播放语音");
        }
        String type = mEventList.get(position).getType();
        // Type codes: "1" shows medication reminder, "2" timed reminder and "7" birthday reminder.
        // Any other non-empty code shows the label with no category, and a null or empty code
        // leaves the view blank.
        if (null != type && type.length()>0){
            if ("1".equals(type)){
                holder.mTvType.setText("提醒类别：吃药提醒");
            }else if ("2".equals(type)){
                holder.mTvType.setText("提醒类别：定时提醒");
            }else if ("7".equals(type)){
                holder.mTvType.setText("提醒类别：生日提醒");
            }else {
                holder.mTvType.setText("提醒类别：");
            }
        }
        String cycle = mEventList.get(position).getCycle();
        if (null != cycle && cycle.length()>0){
            // The cycle is shown as a number of days, so a cycle of "7" reads as a 7-day duration.
            holder.mTvCycle.setText("持续周期："+cycle+"天");
        }

        // Tags are rewritten on every bind because holders are reused; onClick relies on them to
        // report which row was tapped, and each tag is only as current as the last bind.
        holder.itemView.setTag(position);
        holder.mTvModify.setTag(position);
        holder.mTvDelete.setTag(position);
        holder.mTvContent.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mEventList.size();
    }

    class EventRemindHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlayout;
        TextView mTvOldman;
        TextView mTvNum;
        TextView mTvContent;
        TextView mTvType;
        TextView mTvCycle;
        TextView mTvModify;
        TextView mTvDelete;

        public EventRemindHolder(View itemView) {
            super(itemView);
            mLlayout = (LinearLayout) itemView.findViewById(R.id.eventremind_layout);
            mTvOldman = (TextView) itemView.findViewById(R.id.eventremind_oldman);
            mTvNum = (TextView) itemView.findViewById(R.id.eventremind_num);
            mTvContent = (TextView) itemView.findViewById(R.id.eventremind_content);
            mTvType = (TextView) itemView.findViewById(R.id.eventremind_type);
            mTvCycle = (TextView) itemView.findViewById(R.id.eventremind_cycle);
            mTvModify = (TextView) itemView.findViewById(R.id.eventremind_modify);
            mTvDelete = (TextView) itemView.findViewById(R.id.eventremind_delete);
            // Listeners are attached once per holder, not on each bind; all four views share the
            // adapter's onClick, which tells rows apart by tag.
            itemView.setOnClickListener(EventRemindAdapter.this);
            mTvModify.setOnClickListener(EventRemindAdapter.this);
            mTvDelete.setOnClickListener(EventRemindAdapter.this);
            mTvContent.setOnClickListener(EventRemindAdapter.this);
        }
    }

    /**
     * Null until setOnItemClickListenr is called; clicks before then are dropped.
     */
    private OnItemClickListener mOnItemClickListenr;

    public void setOnItemClickListenr(OnItemClickListener mOnItemClickListenr) {
        this.mOnItemClickListenr = mOnItemClickListenr;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, ViewNames viewName, int pos);
        void onItemLongClick(View view, int pos);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer position stored as a tag in onBindViewHolder, so only views given
        // such a tag can be routed here.
        int pos = (int) v.getTag();
        if (null != mOnItemClickListenr){
            // The view id picks the ViewNames value: eventremind_recycler reports PRACTISE and
            // every other id reports ITEM. A listener that must tell modify, delete and content
            // apart has to check view.getId() itself.
            if (v.getId() == R.id.eventremind_recycler){
                mOnItemClickListenr.onItemClick(v,ViewNames.PRACTISE,pos);
            }else {
                mOnItemClickListenr.onItemClick(v,ViewNames.ITEM,pos);
            }
        }
    }

    public enum ViewNames{
        ITEM,PRACTISE
    }
}
