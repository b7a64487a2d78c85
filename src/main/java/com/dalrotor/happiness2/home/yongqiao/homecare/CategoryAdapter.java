/*
 * Binds bed-service categories to rows inflated from list_item_meal_left and highlights one
 * selected row with a visible left line and the primary text colour. The selected index lives in
 * selectPosition and starts at 0, so the first row is highlighted until a caller changes it. A
 * click listener set before binding is attached to each bound row and receives the row's current
 * position. The adapter never changes the selection on a click, so the caller must call
 * setSelectPosition itself.
 */
package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.govbuy.CategoryViewHolder;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    Context mContext;
    List<BedService.DataBeanX.ListBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Index of the highlighted row; a value outside 0 to size minus one highlights no row.
     */
    private int selectPosition = 0;

    public CategoryAdapter(List<BedService.DataBeanX.ListBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_meal_left, parent,
                false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final CategoryViewHolder mHolder = holder;
        holder.getTvServiceCategoryName().setText(mList.get(position).getName());
        // Both branches set the line and the colour because holders are recycled, and a reused row
        // would otherwise keep the highlight of the item it showed before.
        if (selectPosition == position) {
            holder.getView_left_line().setVisibility(View.VISIBLE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getView_left_line().setVisibility(View.GONE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.black_text_1a));
        }

        //判断是否携带了点击事件
        if (mOnItemClickLitener != null) {
            // The listener is only attached if it was set before this bind, so setting it later
            // affects only rows bound afterwards.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured at bind
                    // time, so it stays right after rows move.
                    int pos = mHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * 定义点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }

    /**
     * Rebinding every row is what clears the old highlight as well as drawing the new one.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        //让Recycleview重新走一遍展示流程
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mList must not be null, since its size is read here and an item is read on every bind.
        return mList.size();
    }

}
