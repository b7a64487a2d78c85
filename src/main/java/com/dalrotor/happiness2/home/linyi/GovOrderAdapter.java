/*
 * Fills item_bed_order rows through BedOrderViewHolder with the oldman name, item name and order
 * number, plus a time line, buttons, duration and cancel note chosen by order_status.
 * AppContext.HOST splits the behaviour: for the one host compared against, no avatar is loaded and
 * count and price appear only on status 2 rows; for any other host Glide loads an avatar from HOST
 * plus a relative path. The start button is shared by statuses 1 and 2 and gets a new listener on
 * each bind, so the callback it fires follows the status last bound.
 */
package com.dalrotor.happiness2.home.linyi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.GovOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BedOrderViewHolder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Order list with start, finish and cancel actions that depend on order status (the government
 * and the home-care order lists). The callbacks get the order object, not its index.
 */
public class GovOrderAdapter extends RecyclerView.Adapter<BedOrderViewHolder> {
    Context mContext;
    /**
     * Kept by reference; getItemCount and every bind read this same list object.
     */
    List<GovOrder.DataBean.ListBean> mList;
    private OnStartClickLitener mOnStartClickLitener;
    private OnFinishClickLitener mOnFinishClickLitener;
    private OnCancelClickLitener mOnCancelClickLitener;

    public GovOrderAdapter(List<GovOrder.DataBean.ListBean> list, Context context) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnStartClickLitener(OnStartClickLitener onStartClickLitener) {
        this.mOnStartClickLitener = onStartClickLitener;
    }

    public void setOnFinishClickLitener(OnFinishClickLitener onFinishClickLitener) {
        this.mOnFinishClickLitener = onFinishClickLitener;
    }

    public void setOnCancelClickLitener(OnCancelClickLitener onCancelClickLitener) {
        this.mOnCancelClickLitener = onCancelClickLitener;
    }

    public interface OnStartClickLitener {
        void onStartItemClick(GovOrder.DataBean.ListBean dataBean);
    }

    public interface OnFinishClickLitener {
        void onFinishItemClick(GovOrder.DataBean.ListBean dataBean);
    }

    public interface OnCancelClickLitener {
        void onCancelItemClick(GovOrder.DataBean.ListBean dataBean);
    }

    @NonNull
    @Override
    public BedOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from mContext with attachToRoot false; RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bed_order, parent, false);
        return new BedOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BedOrderViewHolder holder, final int position) {
        holder.getTvName().setText(mList.get(position).getOldman_name());
        // Orders made offline (NewHomeCareOrderActivity) carry only service_item_name.
        holder.getTvItemName().setText(mList.get(position).getItem_name() != null
                ? mList.get(position).getItem_name() : mList.get(position).getService_item_name());
        // Prefixes the order number with the label 订单编号： (order number).
        holder.getTvOrderNumber().setText("订单编号：" + mList.get(position).getOrder_number());
        // Both HOST checks compare the configured base URL string exactly; HOST is also the prefix
        // for the relative image paths below.
        if (!AppContext.HOST.equals("http://203.0.113.10/")) {
            // path wins when it has at least one entry: path [a.jpg, b.jpg] loads HOST + a.jpg; a
            // null or empty path falls back to HOST + photo_path.
            if (mList.get(position).getPath() != null && mList.get(position).getPath().size() > 0) {
                Glide.with(mContext).load(AppContext.HOST + mList.get(position).getPath().get(0)).into(holder.getIvAvatar());
            } else {
                Glide.with(mContext).load(AppContext.HOST + mList.get(position).getPhoto_path()).into(holder.getIvAvatar());
            }
        }
        // For any other host these two views are never touched in this class, so they keep the
        // layout's own visibility.
        if (AppContext.HOST.equals("http://203.0.113.10/")) {
            holder.getServiceItemCount().setVisibility(View.GONE);
            holder.getPrice().setVisibility(View.GONE);
        }
        // Labels show the lifecycle: 1 waits to start, 2 is in service, 3 is finished, 4 is
        // cancelled; each branch sets its own time title and source field.
        switch (mList.get(position).getOrder_status()) {
            // Waiting order: the shared button reads 开始服务 (start service) and calls the start
            // listener, and the time shown is add_time as the creation time.
            case 1:
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.VISIBLE);
                holder.getBtStart().setText("开始服务");
                holder.getBtCancel().setVisibility(View.VISIBLE);
                holder.getTvTimeTitle().setText("订单创建时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getBtStart().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnStartClickLitener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnStartClickLitener.onStartItemClick(mList.get(pos));
                        }
                    }
                });
                break;
            // In service: the same button now reads 结束服务 (end service) and calls the finish
            // listener; cancel stays visible and the time shown is start_service_time.
            case 2:
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.VISIBLE);
                holder.getBtStart().setText("结束服务");
                holder.getBtCancel().setVisibility(View.VISIBLE);
                holder.getTvTimeTitle().setText("开始时间：");
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getBtStart().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnFinishClickLitener != null) {
                            int pos = holder.getLayoutPosition();
                            mOnFinishClickLitener.onFinishItemClick(mList.get(pos));
                        }
                    }
                });
                // The count and price only appear for this host. These views are hidden before
                // the status switch on each bind and shown again here.
                if(AppContext.HOST.equals("http://203.0.113.10/")){
                    // service_item_count goes through Integer.parseInt, so it must be an integer
                    // string or the bind throws; for example "3" shows 3次, while "1" leaves the
                    // view hidden from the earlier reset.
                    if(Integer.parseInt(mList.get(position).getService_item_count())>1){
                        holder.getServiceItemCount().setVisibility(View.VISIBLE);
                        holder.getServiceItemCount().setText(mList.get(position).getService_item_count() + "次");
                    }
                    holder.getPrice().setVisibility(View.VISIBLE);
                    holder.getPrice().setText(mList.get(position).getPrice() + "元");
                }
                break;
            // Finished order: the duration line appears, both buttons and the note are hidden, and
            // the time shown is end_service_time.
            case 3:
                holder.getTvServiceTimeLong().setVisibility(View.VISIBLE);
                // Both times must be numeric strings; the duration is their plain difference, for
                // example end 5400 minus start 1800 gives 3600, which is handed to
                // MathUtil.secondToTime.
                Long serviceTimeLong = Long.parseLong(mList.get(position).getEnd_service_time())-Long.parseLong(mList.get(position).getStart_service_time());
                holder.getTvServiceTimeLong().setText("服务时长：" + MathUtil.secondToTime(serviceTimeLong));
                holder.getTvTimeTitle().setText("结束时间：");
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                holder.getTvNote().setVisibility(View.GONE);
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getEnd_service_time(), "yyyy-MM-dd HH:mm:ss"));
                break;
            // Cancelled order: the note line shows the cancel reason from note, and a null note is
            // printed as the text null by the concatenation.
            case 4:
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getTvTimeTitle().setText("取消时间：");
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                holder.getTvTime().setText(MathUtil.TimeStamp2Date(mList.get(position).getCancel_service_time(), "yyyy-MM-dd HH:mm:ss"));
                holder.getTvNote().setVisibility(View.VISIBLE);
                holder.getTvNote().setText("取消原因：" + mList.get(position).getNote());
                break;
            // Unknown status: buttons, duration and note are hidden, but the time title and time
            // keep whatever the recycled holder showed last.
            default:
                holder.getTvServiceTimeLong().setVisibility(View.GONE);
                holder.getBtStart().setVisibility(View.GONE);
                holder.getBtCancel().setVisibility(View.GONE);
                holder.getTvNote().setVisibility(View.GONE);
        }

        // Attached on every bind whatever the status, though the cancel button is only visible for
        // statuses 1 and 2.
        holder.getBtCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCancelClickLitener != null) {
                    int pos = holder.getLayoutPosition();
                    mOnCancelClickLitener.onCancelItemClick(mList.get(pos));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
