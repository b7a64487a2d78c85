/*
 * Keeps a cart of chosen service beans in its own list and shows each entry with its name, a price
 * and a delete icon. A count label and, on the two listed hosts, a running total label are kept in
 * step with the list. add, delete taps and clean change the list and the total first, then call
 * setListCount, which writes both labels and refreshes every row. A delete also passes the new
 * total to OnDeleteClickLitener.
 */
package com.dalrotor.happiness2.basic.adapter.govbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.ArrayList;
import java.util.List;

public class DalrotorServiceCartAdapter extends RecyclerView.Adapter<DalrotorServiceCartAdapter.ServiceCartViewHolder> {

    private OnDeleteClickLitener mOnDeleteClickLitener;
    /**
     * Count and total labels written by setListCount. Both must refer to views before add, clean
     * or a delete runs.
     */
    Button tvCount;
    TextView tvConsumption;
    /**
     * Running sum of the prices of the cart's entries. It is only changed while AppContext.HOST
     * matches one of the listed hosts, and on other hosts it stays at 0.
     */
    double money = 0;
    public void setOnDeleteClickLitener (OnDeleteClickLitener mOnDeleteClickLitener){
        this.mOnDeleteClickLitener = mOnDeleteClickLitener;
    }

    /**
     * Owned by the adapter. Duplicates are allowed, so the same bean can appear more than once and
     * is then counted and priced each time.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList = new ArrayList<>();


    public DalrotorServiceCartAdapter()
    {
        tvCount = tvCount;

    }

    public void add(BedService.DataBeanX.ListBean.DataBean dataBean){

            mList.add(dataBean);

        // prices are only counted on these hosts
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            // The price string is parsed on every add, so a non-numeric price throws
            // NumberFormatException. For example, adding beans priced "12.5" and "7" leaves money
            // at 19.5.
            money+=Double.parseDouble(dataBean.getPrice());
        }

        setListCount();
    }
    /**
     * Writes the entry count and, on the listed hosts, the total. It then rebinds all rows, so the
     * positions captured by the delete handlers match the list again.
     */
    private void setListCount(){
        tvCount.setText(mList.size()+"");
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            tvConsumption.setText("总服务费:￥"+money);
        }

        notifyDataSetChanged();
    }

    public String getListIds(){
        String mIds = "";
        for (int i = 0;i<mList.size();i++){
            mIds += mList.get(i).getId()+",";
        }
        // Joins the ids with commas and then drops the last character, so ids 3 and 7 give "3,7,"
        // and then "3,7". The list must hold at least one entry: on an empty list substring
        // receives an end index of -1 and throws.
        return mIds.substring(0,mIds.length()-1);
    }

    /**
     * Returns the live list itself. Changes made through it do not update the total or the labels.
     */
    public List<BedService.DataBeanX.ListBean.DataBean> getList(){
        return mList;
    }

    @Override
    public ServiceCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_cart,parent,false);
        return new ServiceCartViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ServiceCartViewHolder holder, final int position) {


        holder.getTvServiceName().setText(mList.get(position).getName());
        // The price text is filled only on the listed hosts, and on any other host the price view
        // is hidden.
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            holder.getTvServiceMoney().setText(mList.get(position).getPrice());
        }else {
            holder.getTvServiceMoney().setVisibility(View.GONE);
        }

        holder.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
                    // The price is subtracted before the entry is removed, because removal shifts
                    // the later entries and the index would then point at another bean. position
                    // is the index from the last bind, and it stays current because every change
                    // rebinds all rows.
                    money -=Double.parseDouble(mList.get(position).getPrice());
                }
                mList.remove(position);
                setListCount();
                if (mOnDeleteClickLitener != null){
                    // The listener receives the total after the removal. On hosts without pricing
                    // this value is always 0.
                    mOnDeleteClickLitener.onDeleteClick(money);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Empties the cart, resets the total on the listed hosts, and refreshes the labels and the
     * rows.
     */
    public void clean(){
        mList.clear();
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            money = 0;
        }
        setListCount();
    }


    class ServiceCartViewHolder extends RecyclerView.ViewHolder{

        TextView tvServiceName;
        TextView tvServiceMoney;

        ImageView ivDelete;

        public ServiceCartViewHolder(View itemView){
            super(itemView);

            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServiceMoney = itemView.findViewById(R.id.tv_service_money);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }

        public ImageView getIvDelete() {
            return ivDelete;
        }

        public TextView getTvServiceMoney() {
            return tvServiceMoney;
        }

        public TextView getTvServiceName() {
            return tvServiceName;
        }
    }

    public interface OnDeleteClickLitener{
        void onDeleteClick(double money);
    }

}
