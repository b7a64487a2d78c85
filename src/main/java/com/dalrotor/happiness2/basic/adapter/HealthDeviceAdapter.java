/*
 * Shows health devices as rows, each with a name and an icon read from one map per row, and
 * reports taps to an optional listener. The caller's list is held as is, so changes to it need a
 * matching notify call before they show. The keys "name" and "picture" are read again on every
 * bind.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.List;
import java.util.Map;

public class HealthDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each map must hold a String under "name" and an Integer drawable resource id under
     * "picture"; any other type throws ClassCastException in onBindViewHolder.
     */
    private List<Map<String, Object>> datalist;

    private OnItemClickLitener mOnItemClickLitener;
    private String TAG = "HealthDeviceAdapter";

    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }



    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        public TextView TextLayout;
        public ImageView ImageLayout;


        public TextView getTextLayout() {
            return TextLayout;
        }

        public void setTextLayout(TextView textLayout) {
            TextLayout = textLayout;
        }

        public ImageView getImageLayout() {
            return ImageLayout;
        }

        public void setImageLayout(ImageView imageLayout) {
            ImageLayout = imageLayout;
        }


        public SampleViewHolder(View view) {
            super(view);
            TextLayout = view.findViewById(R.id.tv_healthName);
            ImageLayout = view.findViewById(R.id.iv_healthIcon);
        }
    }
    //Struct Function

    public HealthDeviceAdapter(List<Map<String, Object>> myDataSet) {

        datalist = myDataSet;

    }


    /**
     *点击item的回调接口
     */

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Only rows bound after this call get a click handler, so set it before the list is first
        // shown if every row is to respond.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health, parent, false);
        RecyclerView.ViewHolder vh = new SampleViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SampleViewHolder viewHolder = (SampleViewHolder) holder;

        viewHolder.getTextLayout().setText((String) datalist.get(position).get("name"));
        // Marks the name view as selected, which is the state a TextView needs for marquee
        // scrolling when its layout enables that.
        viewHolder.getTextLayout().setSelected(true);
        // setImageResource takes an int, so a missing "picture" key yields null, and unboxing it
        // throws.
        viewHolder.getImageLayout().setImageResource((Integer) datalist.get(position).get("picture"));

        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured at bind, so it
                    // reflects any moves made after the row was bound.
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
