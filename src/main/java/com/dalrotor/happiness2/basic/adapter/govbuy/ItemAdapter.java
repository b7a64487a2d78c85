/*
 * Lists the services of one category with name, content and, on the two listed hosts, a price, and
 * each row has a start button. A tap on that button is reported to OnItemClickLitener with the row
 * view and its current layout position. The caller uses that position to look up the bean in the
 * same list it passed in.
 */
package com.dalrotor.happiness2.basic.adapter.govbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder>
{
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The caller's list, kept by reference. The caller must notify after changing it, so that
     * positions reported by clicks still index the right bean.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList;
    Context mContext;

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ItemAdapter(List<BedService.DataBeanX.ListBean.DataBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_bed_service, parent, false);
        return new ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        holder.getTvName().setText(mList.get(position).getName());
        holder.getTvContent().setText(mList.get(position).getContent());

        // Whether the price is shown depends on the host, not on the bean. The else branch hides
        // the view again for recycled rows.
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")) {
            holder.tvItemMoney.setVisibility(View.VISIBLE);
            holder.tvItemMoney.setText("价格"+mList.get(position).getPrice());
        }else {
            holder.tvItemMoney.setVisibility(View.GONE);
        }

        // This handler calls the listener without a null check, so setOnItemClickLitener must be
        // called before any start button can be tapped.
        holder.getBtStartService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at tap time so the index matches the row's current place even if items have
                // moved since the row was bound.
                int pos = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, pos);
            }
        });


    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views. tvItemMoney has no getter, so onBindViewHolder reads the field
     * directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName;
        TextView tvContent;
        TextView tvItemMoney;
        Button btStartService;

        public ItemViewHolder(View itemView){
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvItemMoney = itemView.findViewById(R.id.tv_item_money);
            btStartService = itemView.findViewById(R.id.bt_start_service);
        }


        public Button getBtStartService() {
            return btStartService;
        }

        public TextView getTvContent() {
            return tvContent;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}
