/*
 * Shows a list of bed-service entries as rows, each holding a name, a content text and one button.
 * The button reads 预约服务 when type is 1 and 选择服务 for any other type. A click on it passes the row
 * view and its current position to the listener set through setOnItemClickLitener.
 */
package com.dalrotor.happiness2.home.bed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.BedService;

import java.util.List;

class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

  private OnItemClickLitener mOnItemClickLitener;
  Context mContext;
  List<BedService.DataBeanX.ListBean.DataBean> mList;
  int type;

  public ItemAdapter(List<BedService.DataBeanX.ListBean.DataBean> list, Context context,
      int type) {
    this.mContext = context;
    this.mList = list;
    this.type = type;
  }

  public void setOnItemClickLitener(final OnItemClickLitener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_bed_service, viewGroup, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder holder, final int position) {

    if (type == 1) {
      holder.getBtStartService().setText("预约服务");
    } else {
      holder.getBtStartService().setText("选择服务");
    }
    holder.getTvName().setText(mList.get(position).getName());
    holder.getTvContent().setText(mList.get(position).getContent());

    //为recyclerview每个项目上的Button设置监听器（处理点击事件）
    holder.getBtStartService().setOnClickListener(new View.OnClickListener() {
      // The listener is called without a null check, so it must be set before the first click.
      @Override
      public void onClick(View v) {
        // The position is read when the click happens rather than taken from the bind-time
        // argument, so it stays right if rows shift afterwards.
        int pos = holder.getLayoutPosition();//获取viewholder的item位置
        //item的View对象，类型为View
        mOnItemClickLitener.onItemClick(holder.itemView, pos);//调用接口的onItemClick等待实现方法
      }
    });

  }

  @Override
  public int getItemCount() {
    // The row count comes straight from mList, so the list passed to the constructor must not be
    // null.
    return mList.size();
  }

  public interface OnItemClickLitener {

    void onItemClick(View view, int pos);
  }
}
