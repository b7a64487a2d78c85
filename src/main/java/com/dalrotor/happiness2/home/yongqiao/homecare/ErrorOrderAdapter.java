/*
 * Binds error orders to rows from item_gov_error_order through ErrorOrderViewHolder. Each row
 * shows the service item, the elder's name, the order's creation time and number, and a circular
 * avatar loaded from the server. When is_appeal is "1" only the appeal button is shown, and
 * clicking it hands that order to the listener, which ErrorOrderActivity uses to open its appeal
 * dialog. Any other value hides the button and shows the appeal details instead: appeal time and
 * content, review status, reviewer, feedback and check time. Timestamps are formatted with
 * MathUtil.TimeStamp2Date using the pattern yyyy-MM-dd HH:mm:ss.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.GovErrorOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

class ErrorOrderAdapter extends RecyclerView.Adapter<ErrorOrderViewHolder> {

    Context mContext;
    /**
     * Must not be null; it is read for the item count and on every bind.
     */
    List<GovErrorOrder.DataBean.ListBean> mList;
    private OnAppealClickLitener mOnAppealClickLitener;

    public ErrorOrderAdapter(List<GovErrorOrder.DataBean.ListBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnAppealClickLitener(OnAppealClickLitener mOnAppealClickLitener) {
        this.mOnAppealClickLitener = mOnAppealClickLitener;
    }

    @Override
    public ErrorOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gov_error_order, parent,
                false);
        ErrorOrderViewHolder holder = new ErrorOrderViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ErrorOrderViewHolder holder, int position) {

        holder.getTvItemName().setText(mList.get(position).getService_item_name());
        holder.getTvOldmanName().setText(mList.get(position).getOldman_name());
        holder.getTvOrderAddTime().setText("订单创建时间：" +
                MathUtil.TimeStamp2Date(
                        mList.get(position).getAdd_time(),
                        "yyyy-MM-dd HH:mm:ss"));
        holder.getTvOrderNumber().setText("订单编号：" + mList.get(position).getOrder_card());

        // The stored photo path is relative, so AppContext.HOST is put in front of it; the person
        // icon shows while loading or if loading fails.
        Glide.with(mContext).load(AppContext.HOST + mList.get(position).getPhoto_path())
                .placeholder(R.drawable.ic_person_black)
                .transform(new CropCircleTransformation())
                .into(holder.getIvOldmanAvatar());

        // Only the exact string "1" shows the appeal button; every other value shows the appeal
        // details.
        if (mList.get(position).getIs_appeal().equals("1")) {
            // Both visibilities are set on every bind because holders are recycled between rows of
            // either kind.
            holder.getBtAppeal().setVisibility(View.VISIBLE);
            holder.getLlApeal().setVisibility(View.GONE);
            holder.getBtAppeal().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the adapter is attached
                    // still works, and a click with no listener does nothing.
                    if (mOnAppealClickLitener != null) {
                        // The position is taken when the click happens, so the order passed on
                        // matches the row as it is currently laid out.
                        int pos = holder.getLayoutPosition();
                        mOnAppealClickLitener.onStartItemClick(mList.get(pos));
                    }
                }
            });

        } else {
            holder.getBtAppeal().setVisibility(View.GONE);
            holder.getLlApeal().setVisibility(View.VISIBLE);

            holder.getTvAppealTime().setText("申诉时间：" +
                    MathUtil.TimeStamp2Date(
                            mList.get(position).getAppeal_time(),
                            "yyyy-MM-dd HH:mm:ss"));
            holder.getTvAppealContent().setText("申诉内容：" + mList.get(position).getContent());

            // "1" shows that the appeal failed review and "2" that it passed; "0" and any unknown
            // value show that review has not started.
            switch (mList.get(position).getIs_pass()) {
                case "0":
                default:
                    holder.getTvAppealIsPass().setText("尚未进入审核");
                    break;
                case "1":
                    holder.getTvAppealIsPass().setText("申诉未通过审核");
                    break;
                case "2":
                    holder.getTvAppealIsPass().setText("申诉已通过审核");
                    break;
            }
            holder.getTvAdminName().setText("审核人：" + mList.get(position).getAdmin_name());
            holder.getTvAdminContent().setText("审核意见：" + mList.get(position).getFeedback());
            holder.getTvAdminTime().setText("审核时间：" +
                    MathUtil.TimeStamp2Date(
                            mList.get(position).getCheck_time(),
                            "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * 定义申诉按钮点击事件
     */
    public interface OnAppealClickLitener {
        void onStartItemClick(GovErrorOrder.DataBean.ListBean listBean);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
