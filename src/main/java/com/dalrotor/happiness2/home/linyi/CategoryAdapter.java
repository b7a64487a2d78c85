/*
 * Lists BedService categories as list_item_meal_left rows and marks at most one index as selected:
 * that row shows its left line and gets colorPrimary on getTv_catogray, while every other row
 * hides the line and uses black_text_1a. The index lives in selectPosition, which only
 * setSelectPosition changes, so a tap does not move the mark by itself. The listener receives the
 * row view and its layout position and has to call setSelectPosition for the mark to follow.
 */
package com.dalrotor.happiness2.home.linyi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.govbuy.CategoryViewHolder;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    List<BedService.DataBeanX.ListBean> mList;
    Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Starts at 0, so the first row is marked before any call; an index outside the list marks no
     * row.
     */
    private int selectPosition = 0;
    public CategoryAdapter(List<BedService.DataBeanX.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }


    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_meal_left, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        holder.getTvServiceCategoryName().setText(mList.get(position).getItem_name());
        if (selectPosition == position) {
            holder.getView_left_line().setVisibility(View.VISIBLE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getView_left_line().setVisibility(View.GONE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.black_text_1a));
        }
        // A listener is attached only if it was set before this bind; one set later reaches only
        // rows bound after it.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the index matches the row's current place even if the
                    // list shifted since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * 动态改变当前选择项
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        // Redraws every row, since both the old and the new selected rows must change their line
        // and colour.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
