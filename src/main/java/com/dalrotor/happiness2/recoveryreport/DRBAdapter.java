/*
 * Shows a list of recovery-report entries in a RecyclerView. Each row shows the entry's old-man
 * name, and its header and three tab views forward clicks to a shared listener. The list is
 * swapped in whole through update(). DRBViewHolder builds each row from R.layout.item_lrk, and
 * this adapter fills in that row.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.ArrayList;
import java.util.List;

class DRBAdapter extends RecyclerView.Adapter<DRBViewHolder> {
    /**
     * Starts empty, so before the first update() the adapter reports zero rows.
     */
    List<DisabilityRecoveryBean.DataBean.ListBean> mList = new ArrayList<>();

    public DRBAdapter() {
    }

    public void update(List<DisabilityRecoveryBean.DataBean.ListBean> list) {
        // Keeps the caller's list reference rather than a copy. It must not be null, because
        // getItemCount and every bind call read it.
        mList = list;
        // Forces a full rebind, since the adapter has no record of which rows changed.
        notifyDataSetChanged();
    }


    public interface OnItemClickLitener {
        void onHeaderClickLiener(DisabilityRecoveryBean.DataBean.ListBean item);

        void onTab1Click(DisabilityRecoveryBean.DataBean.ListBean item);

        void onTab2Click(DisabilityRecoveryBean.DataBean.ListBean item);

        void onTab3Click(DisabilityRecoveryBean.DataBean.ListBean item);
    }

    private OnItemClickLitener mOnTab1ClickLitener;
    private OnItemClickLitener mOnTab2ClickLitener;
    private OnItemClickLitener mOnTab3ClickLitener;
    private OnItemClickLitener mOnHeaderClickLiener;

    /**
     * One listener object fills all four slots, so every click type goes to the same instance.
     * Passing null turns off wiring for rows bound after this call.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnTab1ClickLitener = mOnItemClickLitener;
        this.mOnTab2ClickLitener = mOnItemClickLitener;
        this.mOnTab3ClickLitener = mOnItemClickLitener;
        this.mOnHeaderClickLiener = mOnItemClickLitener;
    }

    @Override
    public DRBViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lrk, parent, false);
        DRBViewHolder DRBViewHolder = new DRBViewHolder(view);
        return DRBViewHolder;
    }

    @Override
    public void onBindViewHolder(final DRBViewHolder holder, int position) {
        String value = mList.get(position).getOldman_name();
        holder.getTvOldmanName().setText(value  );


        // Click handlers are attached only when a listener exists at bind time. A listener set
        // later reaches only rows bound after it was set.
        if (mOnTab1ClickLitener != null) {
            holder.getTvTab1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position when the click happens instead of capturing the
                    // bind-time position. If rows shift without a rebind, the click still maps to
                    // the item shown.
                    int pos = holder.getLayoutPosition();
                    mOnTab1ClickLitener.onTab1Click(mList.get(pos));
                }
            });
        }

        if (mOnTab2ClickLitener != null) {
            holder.getTvTab2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnTab2ClickLitener.onTab2Click(mList.get(pos));
                }
            });
        }

        if (mOnTab3ClickLitener != null) {
            holder.getTvTab3().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnTab3ClickLitener.onTab3Click(mList.get(pos));
                }
            });
        }

        if (mOnHeaderClickLiener != null) {
            holder.getLlHeader().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnHeaderClickLiener.onHeaderClickLiener(mList.get(pos));
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Row count follows the current list exactly. For example, after update with 3 entries, 3
        // rows are shown.
        return mList.size();
    }


}
