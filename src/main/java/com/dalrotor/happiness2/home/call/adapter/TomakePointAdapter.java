/*
 * Feeds a RecyclerView with point records, one inflated row per list entry, and reports taps back
 * through a listener. The adapter keeps the list handed to its constructor and fills four labelled
 * text fields per row in onBindViewHolder. Binding also stores the row position as the tag of the
 * row, the modify view and the delete view. Each holder registers the adapter itself as click
 * listener for those three views, so onClick reads the tag back as the position and forwards it
 * with a ViewName to whatever listener was set.
 */
package com.dalrotor.happiness2.home.call.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.bean.TomakePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 点卯记录列表适配器
 */
public class TomakePointAdapter extends RecyclerView.Adapter<TomakePointAdapter.TomakePointHolder>
    implements View.OnClickListener{

    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list reference, so the adapter
     * shows the caller's own list; a null list would fail at the first getItemCount.
     */
    private List<TomakePoint.DataBean.ListBean> mTomakeList = new ArrayList<TomakePoint.DataBean.ListBean>();
    private OnItemClickListener mOnItemClickListenr;     //Item的监听接口

    //点击事件名称定义
    public enum ViewName{
        ITEM,
        PRACTISE
    }

    public TomakePointAdapter(Context context, List<TomakePoint.DataBean.ListBean> list){
        mContext = context;
        mTomakeList = list;
    }

    @Override
    public TomakePointHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row root's layout params are not resolved against
        // the RecyclerView.
        View view = View.inflate(mContext, R.layout.tomakepoint_adapter,null);
        TomakePointHolder tomakeHolder = new TomakePointHolder(view);
        return tomakeHolder;
    }

    @Override
    public void onBindViewHolder(TomakePointHolder tomakePointHolder, int position) {
        // Empty or null fields clear the old text of a recycled holder, so no stale value stays
        // on screen.
        TomakePoint.DataBean.ListBean tomaketPoint = mTomakeList.get(position);
        String mPointName = tomaketPoint.getPoint_name();              //点卯名称
        if (mPointName != null && mPointName.length()>0){
            tomakePointHolder.mTvName.setText("点卯名称：" + mPointName);
        } else {
            tomakePointHolder.mTvName.setText("");
        }
        String mAddTime = tomaketPoint.getAdd_time();                   //创建时间
        if (mAddTime != null && mAddTime.length()>0){
            tomakePointHolder.mTvAddTime.setText("创建时间：" + mAddTime);
        } else {
            tomakePointHolder.mTvAddTime.setText("");
        }
        String mPointTime = tomaketPoint.getPoint_time();               //点卯时间
        if (mPointTime != null && mPointTime.length() > 0){
            tomakePointHolder.mTvPointTime.setText("点卯时间：" + mPointTime);
        } else {
            tomakePointHolder.mTvPointTime.setText("");
        }
        String mPointInterval = tomaketPoint.getPoint_interval();       //间隔天数
        // Example: an interval of "3" shows as 间隔天数：3天.
        if (mPointInterval != null && mPointInterval.length()>0){
            tomakePointHolder.mTvDay.setText("间隔天数："+mPointInterval+"天");
        } else {
            tomakePointHolder.mTvDay.setText("");
        }

        // onClick reads these tags back as the position, so they must be set on every bind; a
        // recycled holder otherwise reports the position it had before.
        tomakePointHolder.itemView.setTag(position);
        tomakePointHolder.mTvModify.setTag(position);
        tomakePointHolder.mTvDelete.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mTomakeList.size();
    }


    //当前数据条数
    public int getDataCount(){
        return mTomakeList.size();
    }

    /**
     * Item的监听器
     * 在Item中使用此接口
     */
    public interface OnItemClickListener{
        void onItemClick(View view, ViewName viewName, int position);
        void onItemLongClick(View view, int position);
    }
    /**
     * 设置Item的监听事件的接口
     * @param listener
     */
    public void setOnItemClickListenr(OnItemClickListener listener){
        this.mOnItemClickListenr = listener;
    }

    /**
     * onClick接口，继承接口时的方法，在此方法中，判断调用哪一个监听器
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder, so this cast relies on the view having
        // been bound before it is clicked.
        int position = (int) v.getTag();
        if (mOnItemClickListenr != null){
            // Only a view with id tomakepoint_recycler is reported as PRACTISE; every other
            // clicked view is reported as ITEM together with the view itself, so a listener can
            // still tell views apart by getId.
            switch (v.getId()){
                case R.id.tomakepoint_recycler:
                    mOnItemClickListenr.onItemClick(v, ViewName.PRACTISE, position);
                    break;
                default:
                    mOnItemClickListenr.onItemClick(v, ViewName.ITEM, position);      //其余全部考虑成整条布局
                    break;
            }
        }
    }


    /**
     * Looks up the row's views once per holder and registers the enclosing adapter as their click
     * listener, so one listener object serves all rows.
     */
    class TomakePointHolder extends RecyclerView.ViewHolder{

        LinearLayout mLlayout;
        TextView mTvName;
        TextView mTvAddTime;
        TextView mTvPointTime;
        TextView mTvDay;
        TextView mTvModify;
        TextView mTvDelete;
        public TomakePointHolder(View itemView) {
            super(itemView);
            mLlayout = itemView.findViewById(R.id.tomakepoint_layout);
            mTvName = itemView.findViewById(R.id.tomakepoint_name);
            mTvAddTime = itemView.findViewById(R.id.tomakepoint_addtime);
            mTvPointTime = itemView.findViewById(R.id.tomakepoint_pointtime);
            mTvDay = itemView.findViewById(R.id.tomakepoint_day);
            mTvModify = itemView.findViewById(R.id.tomakepoint_modify);
            mTvDelete = itemView.findViewById(R.id.tomakepoint_delete);

            itemView.setOnClickListener(TomakePointAdapter.this);
            mTvModify.setOnClickListener(TomakePointAdapter.this);
            mTvDelete.setOnClickListener(TomakePointAdapter.this);

        }
    }



}
