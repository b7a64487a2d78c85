/*
 * Binds each entry of an order list response to a row card and decides from the order's service
 * status and source which of the two row buttons show. Each row shows the customer name, service
 * item, expected time, address, circular avatar and order source. The start button, and the row
 * itself while the order is not yet taken, open the order detail screen with the order card and
 * source. The cancel button opens a single-choice dialog. Confirming it posts a return or a cancel
 * request, each signed with an MD5 token built from the form parameters and a key from HttpApi.
 * Item count, binding and every click handler read rows from the one OrderListInfo given at
 * construction.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.OrderListInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.task.OrderDetailActivity;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The whole parsed response, of which only getData().getList() is used. Item count, binding
     * and the click handlers all index into that same list, so its size must match what
     * RecyclerView was last told.
     */
    private OrderListInfo mapList;
    private Context mContext;
    private static final String TAG = "OrderAdapter";

    /**
     * Keeps references to the context and the response as given, and logs the response.
     */
    public OrderAdapter(Context mContext, OrderListInfo mapList) {
        this.mapList = mapList;
        DalrotorLog.log_d(TAG, mapList + "");
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving the attaching to RecyclerView itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_new, viewGroup, false);
        return new SampleViewHolder(view);
    }

    /**
     * Opens the detail screen with the order card and source under the keys order_card and
     * order_from. The call uses mContext directly, so that context has to be able to start an
     * activity; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
     */
    private void gotoOrderDetailActivity(String order_card, String order_from) {
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("order_card", order_card);
        intent.putExtra("order_from", order_from);
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SampleViewHolder viewHolder = (OrderAdapter.SampleViewHolder) holder;
        // Held as a final local so the anonymous click listeners below can read the row's order
        // source.
        final OrderListInfo.DataBean.ListBean listBean = mapList.getData().getList().get(position);

        viewHolder.getTvName().setText(mapList.getData().getList().get(position).getName());
        viewHolder.getTvServicename().setText(mapList.getData().getList().get(position).getService_item_name());
        viewHolder.getTvTime().setText(mapList.getData().getList().get(position).getExpect_time());
        viewHolder.getTvAddress().setText(mapList.getData().getList().get(position).getAddress());
        Glide.with(mContext).load(AppContext.HOST + mapList.getData().getList().get(position).getThumb_path())
                .transform(new CropCircleTransformation())
                .placeholder(FileUtil.getRandomAvatar(mContext))
                .into(viewHolder.getIvAvatar());
        String order_from = mapList.getData().getList().get(position).getOrder_from();
        // Only "pc" and "app" set the source label. For any other value the holder keeps the text
        // from whatever row it last showed, since holders are recycled.
        switch (order_from) {
            case "pc":
                viewHolder.tvOrderFrom.setText(mContext.getString(R.string.order_from_organization));
                break;
            case "app":
                viewHolder.tvOrderFrom.setText(mContext.getString(R.string.order_from_app));
                break;
        }
        // Restores the label read from the layout in the holder's constructor. Statuses 0 and 1
        // from the app and status 2 overwrite it, and a recycled holder would otherwise carry that
        // text into this row.
        viewHolder.getBtStartService().setText(viewHolder.startServiceText);
        // Status codes arrive as strings. A code not listed here, such as "5" or "7", leaves
        // button visibility as the previous bind of this holder set it.
        switch (mapList.getData().getList().get(position).getService_status()) {
            case "0": //待服务
            case "1": //待支付
                // For statuses 0 and 1, assigned orders ("pc") show both buttons. App orders hide
                // cancel and relabel start as receiving the order.
                if (listBean.getOrder_from().equals("pc")) {//分配的订单
                    viewHolder.getBtCancelService().setVisibility(View.VISIBLE);
                    viewHolder.getBtStartService().setVisibility(View.VISIBLE);
                }
                else if (listBean.getOrder_from().equals("app")) { //当app接单可以看详情可以接单，不可以取消订单
                    viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                    viewHolder.getBtStartService().setVisibility(View.VISIBLE);
                    viewHolder.getBtStartService().setText(R.string.begin_receive_order);
                }
                break;
            // Only the label changes here; the start button's listener below still just opens the
            // detail screen.
            case "2": //服务中  服务中不能取消接单
                viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                viewHolder.getBtStartService().setVisibility(View.VISIBLE);
                viewHolder.getBtStartService().setText("结束服务");
                break;
            case "3": //结束服务  此时的订单不能取消，可以看
                viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                viewHolder.getBtStartService().setVisibility(View.INVISIBLE);
                break;
            case "4": //辅助人已确认  此时的订单不能取消，可以看
                viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                viewHolder.getBtStartService().setVisibility(View.INVISIBLE);
                break;
            // Status 6 shows both buttons, so the helper can either cancel from this list or open
            // the detail screen.
            case "6": //老人取消服务但是辅助人需同意
                viewHolder.getBtCancelService().setVisibility(View.VISIBLE);
                viewHolder.getBtStartService().setVisibility(View.VISIBLE);
                break;
            case "8": //辅助人取消订单
                viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                viewHolder.getBtStartService().setVisibility(View.INVISIBLE);
                break;
            case "9": //老人取消订单
                viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                viewHolder.getBtStartService().setVisibility(View.INVISIBLE);
                break;
            // Status 10 sets visibility only for app orders. A "pc" order at this status keeps
            // whatever visibility the holder already had.
            case "10": //已接单
                if (listBean.getOrder_from().equals("app")) { //当app接单可以看详情可以接单，不可以取消订单
                    viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
                    viewHolder.getBtStartService().setVisibility(View.VISIBLE);
                }
                break;
        }
        // Runs after the status switch, so a taken order hides both buttons whatever the switch
        // chose. The row click listener is cleared because a recycled holder may still carry one
        // from an earlier row.
        if (mapList.getData().getList().get(position).getOrder_is_service() == 1) {
            viewHolder.getTvOrderStatus().setText("已被接单");
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.getBtCancelService().setVisibility(View.INVISIBLE);
            viewHolder.getBtStartService().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getTvOrderStatus().setText("");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrderDetailActivity(mapList.getData().getList().get(position).getOrder_card(), listBean.getOrder_from());
                }
            });
        }

        // Whatever the status or label, this button only navigates; no request is sent from the
        // list.
        viewHolder.getBtStartService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOrderDetailActivity(mapList.getData().getList().get(position).getOrder_card(), listBean.getOrder_from());
            }
        });
        viewHolder.getBtCancelService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array because anonymous classes can only capture effectively final
                // locals. The choice listener writes it and the positive button reads it. It
                // starts at 0, matching the item checked by default, so confirming without
                // touching the list picks the first choice.
                final int[] choose = new int[1];
                AlertDialog.Builder bl = new AlertDialog.Builder(mContext);
                bl.setTitle("无故取消订单将会影响日后接单");
                // Index 0 leads to the return-order request and index 1 to the cancel-order
                // request in the positive button's switch.
                String[] choices = new String[]{"订单派错", "老人取消"};
                bl.setSingleChoiceItems(choices, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DalrotorLog.log_d(TAG, which + "");
                        choose[0] = which;
                    }
                });
                bl.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (choose[0]) {
                            case 0: //订单派错是返回订单
                                // The signed string lists the parameters in alphabetical order as
                                // name=value joined by &, with MD5KEY appended straight after the
                                // last value. For order id 42 and user 7 it starts
                                // "from=app&order_id=42&return_content=". The posted form values
                                // must equal the hashed ones exactly, or the token will not match.
                                String key = "from=app&order_id=" + mapList.getData().getList().get(position).getId() + "&return_content=订单派错&user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id") + HttpApi.MD5KEY;
                                String TOKEN = MathUtil.MD5(key);
                                DalrotorLog.log_d(TAG, "getId: " + mapList.getData().getList().get(position).getId());
                                // Posts to the return-order endpoint with the same five values
                                // that went into the token.
                                OkHttpUtils.post().url(HttpApi.RETURN_ORDER())
                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                        .addParams("order_id", mapList.getData().getList().get(position).getId())
                                        .addParams("from", "app")
                                        .addParams("return_content", "订单派错")
                                        .addParams("token", TOKEN)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                DalrotorLog.log_d(TAG, e.toString());
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    DalrotorLog.log_d(TAG, object.toString());
                                                    // A code other than 200 shows the server's msg as a
                                                    // toast. On 200 nothing further happens here, and
                                                    // the row keeps its current status until the list is
                                                    // reloaded elsewhere.
                                                    if (object.getInt("code") != 200) {
                                                        AppContext.showToast(object.getString("msg"));
                                                    }
                                                } catch (JSONException e) {
                                                    // A body that is not JSON, or that lacks code or
                                                    // msg, is only printed.
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                break;
                            case 1: //老人取消订单
                                // Same signing scheme as the return request. cancel_content sorts
                                // before from, which is why it leads the string here.
                                String key1 = "cancel_content=老人取消&from=app&order_id=" + mapList.getData().getList().get(position).getId() + "&user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id") + HttpApi.MD5KEY;
                                String TOKEN1 = MathUtil.MD5(key1);
                                // Posts to the cancel-order endpoint; the response is handled
                                // exactly like the return request's.
                                OkHttpUtils.post().url(HttpApi.CANCEL_ORDER())
                                        .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                                        .addParams("order_id", mapList.getData().getList().get(position).getId())
                                        .addParams("from", "app")
                                        .addParams("cancel_content", "老人取消")
                                        .addParams("token", TOKEN1)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                DalrotorLog.log_d(TAG, e.toString());
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    DalrotorLog.log_d(TAG, object.toString());
                                                    if (object.getInt("code") != 200) {
                                                        AppContext.showToast(object.getString("msg"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                break;
                        }
                    }
                });
                // A null listener makes the negative button just dismiss the dialog without
                // sending anything.
                bl.setNegativeButton("取消", null);
                bl.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the same list that onBindViewHolder indexes, so position is always below this size
        // when binding.
        return mapList.getData().getList().size();
    }



    /**
     * Caches the row's views once per inflated layout so each bind reuses them instead of
     * searching the view tree again.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvServicename;
        private TextView tvTime;
        private TextView tvAddress;
        private ImageView ivAvatar;
        private Button btStartService;
        private Button btCancelService;
        private ImageView ivServiceItem;
        private TextView tvOrderFrom;
        private TextView tvOrderStatus;
        /**
         * The start button's label as inflated from the layout, captured before any bind changes
         * it, so each bind can reset it.
         */
        private CharSequence startServiceText;

        public TextView getTvOrderStatus() {
            return tvOrderStatus;
        }

        public ImageView getIvServiceItem() {
            return ivServiceItem;
        }

        public Button getBtStartService() {
            return btStartService;
        }

        public Button getBtCancelService() {
            return btCancelService;
        }

        public TextView getTvAddress() {
            return tvAddress;
        }

        public ImageView getIvAvatar() {
            return ivAvatar;
        }

        public void setIvAvatar(ImageView ivAvatar) {
            this.ivAvatar = ivAvatar;
        }

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvTime() {
            return tvTime;
        }


        public TextView getTvServicename() {
            return tvServicename;
        }

        /**
         * Looks up every child view by id in item_order_new. ivServiceItem is looked up too, but
         * this adapter never binds it.
         */
        public SampleViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvOrderFrom = (TextView) v.findViewById(R.id.tv_order_from);
            tvServicename = (TextView) v.findViewById(R.id.tv_serviceName);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvAddress = (TextView) v.findViewById(R.id.tv_address);
            ivAvatar = (ImageView) v.findViewById(R.id.iv_avatar);
            btStartService = (Button) v.findViewById(R.id.bt_startService);
            startServiceText = btStartService.getText();
            btCancelService = (Button) v.findViewById(R.id.bt_cancelService);
            ivServiceItem = (ImageView) v.findViewById(R.id.iv_serviceitem);
            tvOrderStatus = (TextView) v.findViewById(R.id.tv_orderStatus);
        }
    }
}
