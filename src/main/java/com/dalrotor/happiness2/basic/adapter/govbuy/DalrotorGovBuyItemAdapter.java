/*
 * Lists the services of one category with name, content, an optional price and a chosen count, and
 * each row has add and remove controls. The adapter never changes the counts itself: each tap
 * passes that row's bean to OnItemClickLitener. The number shown comes from getChooseNum at bind
 * time, so it only changes once the bean is updated and the row is bound again.
 */
package com.dalrotor.happiness2.basic.adapter.govbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

public class DalrotorGovBuyItemAdapter extends RecyclerView.Adapter<DalrotorGovBuyItemAdapter.ItemViewHolder>
{
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The caller's list, kept by reference. Items added or removed outside the adapter must be
     * followed by a notify call so that the rows match the list again.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList;
    Context mContext;

    public interface OnItemClickLitener
    {
        void onAddClick(BedService.DataBeanX.ListBean.DataBean bean);
        void onRemoveClick(BedService.DataBeanX.ListBean.DataBean bean);
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public DalrotorGovBuyItemAdapter(List<BedService.DataBeanX.ListBean.DataBean> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_dalrotor_gov_buy, parent, false);
        return new ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        BedService.DataBeanX.ListBean.DataBean item = mList.get(position);
        holder.getTvName().setText(item.getName());
        holder.getTvContent().setText(item.getContent());
        // Only beans with service type 2 show a price. The else branch hides the view again for
        // recycled rows that showed a price before.
        if (item.getService_type() == 2){
            holder.getTvItemMoney().setVisibility(View.VISIBLE);
            holder.getTvItemMoney().setText("价格:"+item.getPrice());
        }else {
            holder.getTvItemMoney().setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns the number into text, so setText displays it
        // instead of treating the int as a string resource id.
        holder.getTvNum().setText(""+item.getChooseNum());

        // A listener must be set before any add or remove control is tapped, since these handlers
        // call it without a null check. Each bind replaces both handlers, so they always hand over
        // the bean the row currently shows.
        holder.getIvAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onAddClick(item);
            }
        });
        holder.getIvRemove().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickLitener.onRemoveClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views so that binding does not search the layout again. The add and remove
     * controls are only needed as plain Views for their click handlers.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName;
        TextView tvContent;
        TextView tvItemMoney;
        View ivAdd;
        View ivRemove;
        TextView tvNum;

        public ItemViewHolder(View itemView){
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvItemMoney = itemView.findViewById(R.id.tv_item_money);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivRemove = itemView.findViewById(R.id.iv_remove);
            tvNum = itemView.findViewById(R.id.tv_num);
        }


        public TextView getTvItemMoney() {
            return tvItemMoney;
        }

        public View getIvAdd() {
            return ivAdd;
        }

        public View getIvRemove() {
            return ivRemove;
        }

        public TextView getTvNum() {
            return tvNum;
        }

        public TextView getTvContent() {
            return tvContent;
        }

        public TextView getTvName() {
            return tvName;
        }
    }
}
