/*
 * Shows a list of category names from BedService.DataBeanX.ListBean items. One selected row is
 * highlighted with a visible left line and the primary colour, while the other rows show the dark
 * text colour and no line. The caller moves the highlight with setSelectPosition, which rebinds
 * every row so the previous selection is cleared. Taps reach the caller through
 * OnItemClickLitener, together with the row's current layout position.
 */
package com.dalrotor.happiness2.basic.adapter.govbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    private OnItemClickLitener mOnItemClickLitener;

    List<BedService.DataBeanX.ListBean> mList;
    Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted before
     * any selection is made.
     */
    private int selectPosition = 0;

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CategoryAdapter(List<BedService.DataBeanX.ListBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;


    }



    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View root = LayoutInflater.from(mContext).inflate(R.layout.list_item_meal_left, parent, false);
        return new CategoryViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {

        holder.getTvServiceCategoryName().setText(mList.get(position).getName());

        // Both branches set visibility and colour because view holders are recycled and would
        // otherwise keep the look of the row they showed before.
        if(selectPosition==position)
        {
            holder.getView_left_line().setVisibility(View.VISIBLE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            holder.getView_left_line().setVisibility(View.GONE);
            holder.getTv_catogray().setTextColor(mContext.getResources().getColor(R.color.black_text_1a));
        }

        // The listener is read at bind time, so it must be set before rows are bound. Rows bound
        // earlier get no click handler until they are bound again.
        if (mOnItemClickLitener != null)
        {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The position is read when the row is tapped rather than captured at bind
                    // time, so it stays correct after items shift without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }


    public void setSelectPosition(int position){
        this.selectPosition = position;
        // A full refresh is needed because both the previously selected row and the newly selected
        // row must be redrawn.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
