/*
 * Keeps a cart of chosen service beans in its own list and shows each entry with its name, a price
 * and a delete icon. The count label and the total label are passed in through the constructor and
 * are kept in step with the list, the total only on the listed hosts. add, delete taps and clean
 * change the list and the total first, then call setListCount, which rewrites both labels and
 * rebinds every row. A delete also sends the new total to OnDeleteClickLitener, and getListIds
 * joins the entry ids for the caller.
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

public class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartAdapter.ServiceCartViewHolder> {

    private OnDeleteClickLitener mOnDeleteClickLitener;
    Button tvCount;
    TextView tvConsumption;
    /**
     * Running sum of the entries' prices, changed only while AppContext.HOST matches a listed
     * host. On any other host it stays 0.
     */
    double money = 0;
    public void setOnDeleteClickLitener (OnDeleteClickLitener mOnDeleteClickLitener){
        this.mOnDeleteClickLitener = mOnDeleteClickLitener;
    }

    /**
     * Owned by the adapter. A bean added twice appears twice and its price is counted twice.
     */
    List<BedService.DataBeanX.ListBean.DataBean> mList = new ArrayList<>();


    /**
     * The button shows the entry count and tvConsumption shows the total. Both must be non-null
     * views, since setListCount writes to them after every change.
     */
    public ServiceCartAdapter(Button mButton, TextView tvConsumption)
    {
        this.tvCount = mButton;
        this.tvConsumption = tvConsumption;
    }

    public void add(BedService.DataBeanX.ListBean.DataBean dataBean){

            mList.add(dataBean);

        // prices are only counted on these hosts
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            // Each add parses the price string, and a value that is not numeric throws
            // NumberFormatException. For example, prices "10" and "15.5" leave money at 25.5.
            money+=Double.parseDouble(dataBean.getPrice());
        }

        setListCount();
    }
    /**
     * Updates the count and, on the listed hosts, the total, then refreshes every row so that the
     * delete handlers pick up current positions.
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
        // Each id is followed by a comma and the final character is cut, so ids 4 and 9 give
        // "4,9". On an empty cart the end index would be -1 and substring throws, so the cart must
        // not be empty.
        return mIds.substring(0,mIds.length()-1);
    }

    public List<BedService.DataBeanX.ListBean.DataBean> getList(){
        // Hands out the adapter's own list. Edits made through it leave money and the labels
        // unchanged.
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
        if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
            // The price view is hidden on hosts outside the listed ones, and on the listed hosts
            // its text is set from the bean's price string.
            holder.getTvServiceMoney().setText(mList.get(position).getPrice());
        }else {
            holder.getTvServiceMoney().setVisibility(View.GONE);
        }

        holder.getIvDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.HOST.equals("http://203.0.113.10/") || AppContext.HOST.equals("http://203.0.113.20/")){
                    // The price must be read before the removal, since removal shifts the
                    // following entries down one index. position comes from the last bind and is
                    // kept current by the full rebind that follows every change.
                    money -=Double.parseDouble(mList.get(position).getPrice());
                }
                mList.remove(position);
                setListCount();
                if (mOnDeleteClickLitener != null){
                    // The callback gets the total as it stands after the removal, which stays 0 on
                    // hosts without pricing.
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
     * Clears every entry, resets the total on the listed hosts, and then refreshes the labels and
     * the rows.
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
