/*
 * Shows a list of top-level service categories and highlights one selected row with a left bar and
 * the primary text colour. Clicking a row passes that category's child list to the registered
 * listener, or an empty list when it has none. The click then records the row as selected and
 * rebinds every row so that only one stays highlighted. The selection is stored as an index, so
 * after update() swaps the list, the highlight stays on the same index.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.govbuy.CategoryViewHolder;
import com.dalrotor.happiness2.basic.bean.NewServiceItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    Context mContext;

    private OnItemClickLitener mOnItemClickLitener;

    List<NewServiceItem.DataBean> mList;

    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any click.
     */
    private int selectPosition = 0;

    public CategoryAdapter(List<NewServiceItem.DataBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Replaces the list reference and redraws all rows, but selectPosition is not reset, so a
     * shorter new list can leave no row highlighted.
     */
    public void update(List<NewServiceItem.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //List_Item布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_meal_left, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        //返回到UI页面
        return holder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        holder.getTvServiceCategoryName().setText(mList.get(position).getName());

        // Both branches set visibility and colour explicitly because holders are recycled and may
        // still carry the highlight from an earlier bind.
        if (selectPosition == position) {
            holder.getView_left_line().setVisibility(View.VISIBLE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getView_left_line().setVisibility(View.GONE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.black_text_1a));
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // The click handler is attached only if a listener is already set when the row binds,
            // so set the listener before the list is shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time rather than the value captured at
                    // bind time.
                    final int layoutPosition = holder.getLayoutPosition();
                    //判断child是否为空,代表是不是二级分类
                    if (mList.get(layoutPosition).getChild() != null) {
                        mOnItemClickLitener.onItemClick(mList.get(layoutPosition).getChild());
                    } else {
                        //child是空
                        mOnItemClickLitener.onItemClick(new ArrayList<NewServiceItem.DataBean.ChildBean>());
                    }
                    // A full rebind is needed so the previously selected row loses its bar and
                    // colour as well as the new one gaining them.
                    selectPosition = layoutPosition;
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Receives the clicked category's children; the argument is never null, because an empty list
     * is passed when the category has none.
     */
    public interface OnItemClickLitener {
        void onItemClick(List<NewServiceItem.DataBean.ChildBean> children);
    }

}
