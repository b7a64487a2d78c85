/*
 * Holds the views of one error-order row, looked up by id once in the constructor so that each
 * later bind reuses them without searching the layout again. The getters only return these stored
 * references, and ErrorOrderAdapter fills them on every bind. mBtAppeal and mLlApeal are the two
 * views the adapter shows or hides, depending on whether the order can still be appealed.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

class ErrorOrderViewHolder extends RecyclerView.ViewHolder {

    ImageView mIvOldmanAvatar;
    TextView mTvOldmanName;
    TextView mTvItemName;
    /**
     * Shown only for orders that can be appealed; its click hands the order to the adapter's
     * listener.
     */
    Button mBtAppeal;
    TextView mTvOrderNumber;
    TextView mTvOrderAddTime;
    TextView mTvAppealTime;
    TextView mTvAppealContent;
    TextView mTvAppealIsPass;
    TextView mTvAdminName;
    TextView mTvAdminContent;
    TextView mTvAdminTime;
    /**
     * Group shown instead of mBtAppeal once an appeal exists, holding the appeal and review
     * details.
     */
    LinearLayout mLlApeal;

    /**
     * Every lookup searches only this row's view, so each holder keeps its own set of references.
     */
    public ErrorOrderViewHolder(View itemView) {
        super(itemView);

        mIvOldmanAvatar = itemView.findViewById(R.id.iv_oldman_avatar);
        mTvOldmanName = itemView.findViewById(R.id.tv_oldman_name);
        mTvItemName = itemView.findViewById(R.id.tv_item_name);
        mBtAppeal = itemView.findViewById(R.id.bt_appeal);
        mTvOrderNumber = itemView.findViewById(R.id.tv_order_number);
        mTvOrderAddTime = itemView.findViewById(R.id.tv_order_add_time);
        mTvAppealTime = itemView.findViewById(R.id.tv_appeal_time);
        mTvAppealContent = itemView.findViewById(R.id.tv_appeal_content);
        mTvAppealIsPass = itemView.findViewById(R.id.tv_appeal_is_pass);
        mTvAdminName = itemView.findViewById(R.id.tv_admin_name);
        mTvAdminContent = itemView.findViewById(R.id.tv_admin_content);
        mTvAdminTime = itemView.findViewById(R.id.tv_admin_time);
        mLlApeal = itemView.findViewById(R.id.ll_apeal);

    }

    public ImageView getIvOldmanAvatar() {
        return mIvOldmanAvatar;
    }

    public TextView getTvOldmanName() {
        return mTvOldmanName;
    }

    public TextView getTvItemName() {
        return mTvItemName;
    }

    public Button getBtAppeal() {
        return mBtAppeal;
    }

    public TextView getTvOrderNumber() {
        return mTvOrderNumber;
    }

    public TextView getTvOrderAddTime() {
        return mTvOrderAddTime;
    }

    public TextView getTvAppealTime() {
        return mTvAppealTime;
    }

    public TextView getTvAppealContent() {
        return mTvAppealContent;
    }

    public TextView getTvAppealIsPass() {
        return mTvAppealIsPass;
    }

    public TextView getTvAdminName() {
        return mTvAdminName;
    }

    public TextView getTvAdminContent() {
        return mTvAdminContent;
    }

    public TextView getTvAdminTime() {
        return mTvAdminTime;
    }

    public LinearLayout getLlApeal() {
        return mLlApeal;
    }
}
