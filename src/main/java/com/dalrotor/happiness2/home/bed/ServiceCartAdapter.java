/*
 * Keeps the services picked for a cart in a list and shows them as RecyclerView rows, each with a
 * name, a price and a delete icon. Adding, deleting and clean each change the list. Only when
 * AppContext.HOST is one of two fixed addresses do they also change the running total money. All
 * three then call setListCount, which writes the item count into the button and, on those hosts,
 * the total into the text view, then redraws the rows. A delete passes the new total to the
 * registered listener, and getListIds joins the chosen ids into one string.
 */
package com.dalrotor.happiness2.home.bed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车适配器
 *
 *
 */
class ServiceCartAdapter extends RecyclerView.Adapter<ServiceCartViewHolder> {

  //数据源
  List<BedService.DataBeanX.ListBean.DataBean> mList = new ArrayList<>();
  //购物车商品数量和金额
  Button tvCount;
  TextView tvConsumption;
  
  //删除监听
  private OnDeleteClickLitener mOnDeleteClickLitener;
  //服务费小计
  double money = 0.00;

  public ServiceCartAdapter(Button tvCount, TextView tvConsumption) {
    this.tvCount = tvCount;
    this.tvConsumption = tvConsumption;
  }

  /**
   * 删除接口
   */
  public interface OnDeleteClickLitener {
    /**
     * Gets the total after a row is removed; on other hosts money is never changed, so it stays
     * 0.0.
     */
    void onDeleteClick(double money);
  }

  public void setOnDeleteClickLitener(OnDeleteClickLitener mOnDeleteClickLitener) {
    this.mOnDeleteClickLitener = mOnDeleteClickLitener;
  }

  /**
   * 添加实体
   * 计算小计
   */
  public void add(BedService.DataBeanX.ListBean.DataBean bean) {
    mList.add(bean);
    if(AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2/")){
      // BigDecimal.valueOf goes through the decimal text of each double, so adding 0.1 to 0.2
      // gives 0.3 rather than 0.30000000000000004. A price that is not a number makes parseDouble
      // throw NumberFormatException.
      money = BigDecimal.valueOf(money).add(BigDecimal.valueOf(Double.parseDouble(bean.getPrice()))).doubleValue();
    }
    setListCount();
  }

  /**
   * 刷新数量
   */
  private void setListCount() {
    tvCount.setText(mList.size() + "");
    if (AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2/")){
      // The double is printed as Java writes it, so a total of 30 shows as 30.0.
      tvConsumption.setText("总服务费:￥" + money);
    }
    notifyDataSetChanged();
  }

  /**
   * 获取所选服务的id，以逗号分隔
   */
  public String getListIds() {
    // Builds ids such as "3,7,9" by appending a comma after each id and then dropping the last
    // character. An empty list gives an empty string.
    String idS = "";
    for (int i = 0; i < mList.size(); i++) {
      idS += mList.get(i).getId();
      idS += ",";
    }
    idS = idS.isEmpty() ? idS : idS.substring(0, idS.length() - 1);
    return idS;
  }

  /**
   * 获取数据源
   */
  public List<BedService.DataBeanX.ListBean.DataBean> getList() {
    // Returns the live list itself; changes made through it skip the total and the labels.
    return mList;
  }

  @Override
  public ServiceCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_cart, parent, false);
    ServiceCartViewHolder holder = new ServiceCartViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(final ServiceCartViewHolder holder, final int position) {
    //服务名称
    holder.getTvServiceName().setText(mList.get(position).getName());
    //仅在特定服务器上显示价格
    if(AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2/")){
      holder.getTvServiceMoney().setText(mList.get(position).getPrice());
    }else{
      holder.getTvServiceMoney().setVisibility(View.GONE);
    }
    //删除事件
    holder.getIvDelete().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2/")){
          // position is the one captured at bind time; setListCount calls notifyDataSetChanged
          // after every change, which rebinds the rows so their listeners see current positions.
          money = BigDecimal.valueOf(money).subtract(BigDecimal.valueOf(Double.parseDouble(mList.get(position).getPrice()))).doubleValue();
        }
        mList.remove(position);
        setListCount();
        if (mOnDeleteClickLitener != null) {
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
   * 重置购物车
   */
  public void clean() {
    mList.clear();
    if(AppContext.HOST.equals("http://203.0.113.1/") || AppContext.HOST.equals("http://203.0.113.2/")){
      money = 0.00;
    }
    setListCount();
  }

}
