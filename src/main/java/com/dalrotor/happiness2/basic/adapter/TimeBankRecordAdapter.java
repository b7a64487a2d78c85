/*
 * Shows volunteer service records as rows whose buttons and time line depend on each record's
 * status code. onBindViewHolder fills name, order number and elder name, then the status switch
 * picks the status label, which timestamp to show and what the change button does. Clicks go to
 * five optional listeners the hosting screen registers by setter; each callback reads the row's
 * position at tap time and passes the record id, or the whole record for a row tap. The list is
 * the caller's own instance, read on every bind and click.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.TimeBankRecord;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.List;

/**
 * 时间银行 志愿服务记录适配器
 */
public class TimeBankRecordAdapter extends RecyclerView.Adapter<TimeBankRecordViewHolder> {
    private OnStartClickLitener mOnStartClickLitener;//开始服务接口
    private OnFinishClickLitener mOnFinishClickLitener;//结束服务接口
    private OnCancelClickLitener mOnCancelClickLitener;//撤销接口
    private OnAcceptClickListener mOnAcceptClickListener;//接单接口
    private OnItemClickListener mOnItemClickListener;//条目点击接口
    /**
     * Caller's list, not copied; it is indexed by layout position at click time, so it must match
     * what was last bound.
     */
    List<TimeBankRecord.DataBean.ListBean> mList;
    Context mContext;

    public TimeBankRecordAdapter(List<TimeBankRecord.DataBean.ListBean> list, Context context) {
        mContext = context;
        mList = list;
    }

    @Override
    public TimeBankRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_volunteerrecord, parent, false);
        return new TimeBankRecordViewHolder(view);
    }

    public void setOnStartClickLitener(OnStartClickLitener onStartClickLitener) {
        mOnStartClickLitener = onStartClickLitener;
    }

    public void setOnFinishClickLitener(OnFinishClickLitener onFinishClickLitener) {
        mOnFinishClickLitener = onFinishClickLitener;
    }

    public void setOnCancelClickLitener(OnCancelClickLitener onCancelClickLitener) {
        mOnCancelClickLitener = onCancelClickLitener;
    }

    public void setOnAcceptClickListener(OnAcceptClickListener onAcceptClickListener) {
        mOnAcceptClickListener = onAcceptClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(TimeBankRecordViewHolder holder, int position) {
        holder.tvServiceName.setText(mList.get(position).getItem_name());

        holder.tvServiceNum.setText(mList.get(position).getOrder_number());
        holder.tvServiceOldman.setText(mList.get(position).getOldman_name());
        // 复用的ViewHolder可能带着之前隐藏的按钮，先恢复显示
        holder.btChangeService.setVisibility(View.VISIBLE);
        holder.btCancelService.setVisibility(View.VISIBLE);
        // Status codes map to: 2 start button with bespoke time, 3 finish button with start time
        // and cancel hidden, 4 both buttons hidden with end time, 6 accept button with add time.
        // Other codes match no case and leave label, time and change button as the holder had
        // them.
        switch (mList.get(position).getStatus()) {
            case 2: {//未服务
                holder.tvServiceStatus.setText("未服务");
                holder.tvTimeTile.setText("接单时间：");
                // The stored timestamp is turned into text by concatenation and formatted by
                // MathUtil as year-month-day hours:minutes:seconds.
                holder.tvServiceTime.setText(MathUtil.TimeStamp2Date(mList.get(position).getBespoke_time() + "", "yyyy-MM-dd HH:mm:ss"));
                holder.btChangeService.setText("开始服务");
                // A View holds one click listener, so this replaces whatever an earlier bind
                // attached and a reused button does not fire its old status's callback.
                holder.btChangeService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnStartClickLitener != null) {
                            // Looked up on tap rather than captured at bind, so the id belongs to
                            // the record now shown in this row even after items move.
                            int pos = holder.getLayoutPosition();
                            mOnStartClickLitener.onStartItemClick(mList.get(pos).getId());
                        }
                    }
                });
                break;
            }
            case 3: {//服务中
                holder.tvServiceStatus.setText("服务中");
                // While in service only the finish action is offered; cancel is hidden.
                holder.btCancelService.setVisibility(View.GONE);
                holder.tvTimeTile.setText("开始时间：");
                holder.tvServiceTime.setText(MathUtil.TimeStamp2Date(mList.get(position).getStart_time() + "", "yyyy-MM-dd HH:mm:ss"));
                holder.btChangeService.setText("结束服务");
                holder.btChangeService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnFinishClickLitener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnFinishClickLitener.onFinishItemClick(mList.get(pos).getId());
                        }
                    }
                });
                break;
            }
            case 4: {//已完成
                holder.tvServiceStatus.setText("已完成");
                holder.tvTimeTile.setText("结束时间：");
                holder.tvServiceTime.setText(MathUtil.TimeStamp2Date(mList.get(position).getEnd_time() + "", "yyyy-MM-dd HH:mm:ss"));
                // Completed records offer no action: both buttons are hidden and only the end time
                // is shown.
                holder.btChangeService.setVisibility(View.GONE);
                holder.btCancelService.setVisibility(View.GONE);
                break;
            }
            case 6: {//未接单
                holder.tvServiceStatus.setText("未接单");
                holder.tvTimeTile.setText("派单时间：");
                holder.tvServiceTime.setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time() + "", "yyyy-MM-dd HH:mm:ss"));
                holder.btChangeService.setText("接单");
                holder.btChangeService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnAcceptClickListener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnAcceptClickListener.onAcceptClick(mList.get(pos).getId());
                        }
                    }
                });
                break;
            }
        }
        // Cancel is wired for every row whatever its status; statuses 3 and 4 hide it, so it can
        // only be tapped for 2, 6 and unmatched codes.
        holder.btCancelService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickLitener != null) {
                    int pos = holder.getLayoutPosition();
                    mOnCancelClickLitener.onCancelItemClick(mList.get(pos).getId());
                }
            }
        });

        // A tap anywhere on the row passes the whole record, not just its id, to the item
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(mList.get(pos));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Five one-method callback types, each optional; an unset listener makes the matching tap do
     * nothing.
     */
    public interface OnFinishClickLitener {
        void onFinishItemClick(int id);
    }

    public interface OnStartClickLitener {
        void onStartItemClick(int id);
    }

    public interface OnCancelClickLitener {
        void onCancelItemClick(int id);
    }

    public interface OnAcceptClickListener {
        void onAcceptClick(int id);
    }

    public interface OnItemClickListener {
        void onItemClick(TimeBankRecord.DataBean.ListBean listBean);
    }

}
