package com.dalrotor.happiness2.home.QRService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The service categories beside the item list: one row per category, the chosen one highlighted;
 * a tap reports the row's position to the screen, which loads that category's items.
 */
public class QrFatherServieAdapter extends RecyclerView.Adapter<QrFatherServieAdapter.ViewHolder> {

    private final Context mContext;
    private List<QRService> list;
    /**
     * The first row is highlighted until the screen chooses another.
     */
    private int selectPosition = 0;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public QrFatherServieAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public QrFatherServieAdapter(Context context, List<QRService> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public void update(List<QRService> list) {
        // A null list is stored as empty so getItemCount never fails. Any new list starts with its
        // first row highlighted.
        this.list = list == null ? new ArrayList<>() : list;
        selectPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * The position is not range-checked. One outside the list highlights no row.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCategory.setText(list.get(position).getItem_name());
        boolean selected = position == selectPosition;
        holder.tvCategory.setSelected(selected);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                selected ? R.color.qr_category_selected : R.color.qr_category_normal));
        // A tap only reports the position. The highlight moves only when the screen calls
        // setSelectPosition. The layout position is read at tap time, so it stays right after the
        // list changes.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategory;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
        }
    }
}
