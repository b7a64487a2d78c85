/*
 * Shows a list of QRService entries by item name, one row each, and hands a tapped row's QRService
 * to the listener set with setOnItemClickLitener. The list starts empty or as given and is
 * replaced as a whole by update.
 */
package com.dalrotor.happiness2.home.Service;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.ArrayList;
import java.util.List;

//服务类型列表适配器
public class QrServiceAdapter extends RecyclerView.Adapter<QrServiceHolder> {
    public List<QRService> list;
    public Context mContext;
    /**
     * Row clicks call this listener directly, so it has to be set before any row can be tapped.
     */
    private OnItemClickLitener mOnItemClickLitener;
    SharedPreferences sp;
    SharedPreferences.Editor mEditor;
    public String TAG = "QrServiceAdapter";

    public QrServiceAdapter(Context mContext){
        list = new ArrayList<>();
        this.mContext = mContext;
    }
    public QrServiceAdapter(Context mContext, List<QRService> list) {
        this.list = list;
        this.mContext = mContext;
    }
    /**
     * The new list replaces the old reference and every row is redrawn.
     */
    public void update(List<QRService> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void setOnItemClickLitener( OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public QrServiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qiservice, viewGroup, false);
        return new QrServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(final QrServiceHolder holder, final int i) {//在加载view的时候就先绑定数据
        holder.getmTextview().setText(list.get(i).getItem_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens rather than using the bound index i,
                // so a row that has moved since binding reports its current entry.
                int position = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Callback that receives the QRService of the tapped row.
     */
    public interface OnItemClickLitener{
        void onItemClick(QRService qrService);
    }
}
