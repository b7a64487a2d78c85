/*
 * Shows home menu entries as rows of text and picture built from HomeItem objects, and passes taps
 * to an optional listener. The adapter keeps the caller's list and adds to it directly through
 * addItem.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.HomeItem;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HomeItem> datalist;

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Appends only when no equal item is present, using HomeItem.equals through contains; a
     * duplicate is ignored and triggers no refresh. The caller's list grows as well, because the
     * same list object is held.
     */
    public void addItem(HomeItem item){
        if (!datalist.contains(item)){
            datalist.add(item);
            notifyDataSetChanged();
        }
    }

    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public TextView TextLayout;
        public ImageView ImageLayout;

        public SampleViewHolder(View view) {
            super(view);
            TextLayout = view.findViewById(R.id.item_recycler);
            ImageLayout = view.findViewById(R.id.item_picture);
        }
    }
    //Struct Function
    public HomeAdapter(List<HomeItem> myDataSet) {
        // Stores the reference, not a copy; outside changes to the list appear only after a notify
        // call.
        datalist = myDataSet;
    }


    /**
     *点击item的回调接口
     */

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Rows bound before the listener is set get no click handler until they are rebound.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_layout_item, parent, false);
        RecyclerView.ViewHolder vh = new SampleViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SampleViewHolder viewHolder = (SampleViewHolder) holder;
        viewHolder.TextLayout.setText(datalist.get(position).getName());
        // getPicId must return a drawable resource id that setImageResource can load.
        viewHolder.ImageLayout.setImageResource(datalist.get(position).getPicId());

        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the row is tapped, so it stays current if rows shift
                    // after binding.
                    int pos = viewHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }
}
