/*
 * Lists bills in a RecyclerView and lets the user pay one of them. Each row shows a name, creation
 * time, amount, a source label and a bill number. The pay button asks for one of two pay types,
 * "W01" or "A01", stores the bill id in OrderBillId and calls ZhiFo. ZhiFo requests payment data
 * from the server and, when payinfo comes back, shows it in a dialog through getImg. getImg starts
 * a once-a-second chain of message 100 on a main-thread Handler, and each tick calls getStatus,
 * which stops the chain and dismisses that dialog once the bill status is "1". OrderBillId, k,
 * alertDialog and handler are shared across these steps, so OrderBillId must be set before ZhiFo
 * runs.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BillPayPhotoBean;
import com.dalrotor.happiness2.basic.bean.OrderBillDetailBean;
import com.dalrotor.happiness2.basic.bean.OrderBillList;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback of its own handler field, so handleMessage below receives the delayed
 * messages that handler posts.
 */
public class OrderBillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Handler.Callback {
    private static final String TAG = "OrderListAdapter";
    /**
     * Server response the rows come from; every row read goes through getData().getList(), indexed
     * by adapter position.
     */
    private final OrderBillList mapList;
    /**
     * Both values are read from app properties once, when the adapter is constructed.
     */
    String user_id = AppContext.getInstance().getProperty("user.user_id");
    String service_id = AppContext.getInstance().getProperty("user.service_id");
    private final Context mContext;
    /**
     * Holds the payment dialog opened by getImg, so a new one can close the old one and getStatus
     * can dismiss it when payment completes.
     */
    AlertDialog alertDialog;

    public OrderBillListAdapter(Context context, OrderBillList mapList) {

        this.mapList = mapList;
        DalrotorLog.log_d(TAG, mapList + "");
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_order_w_bill whatever the viewType.
        View sampleItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_w_bill, parent, false);
        return new SampleViewHolder(sampleItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SampleViewHolder sampleItemViewHolder = (SampleViewHolder) holder;

        // Status "1" hides both buttons. Other statuses show them again, so a recycled holder
        // does not keep the visibility it had last.
        if (mapList.getData().getList().get(position).getBill_status().equals("1")){
            sampleItemViewHolder.getBtStartService().setVisibility(View.GONE);
            sampleItemViewHolder.getBtCanceltService().setVisibility(View.GONE);
        } else {
            sampleItemViewHolder.getBtStartService().setVisibility(View.VISIBLE);
            sampleItemViewHolder.getBtCanceltService().setVisibility(View.VISIBLE);
        }
        sampleItemViewHolder.getTvName().setText(mapList.getData().getList().get(position).getOldman_name());
        sampleItemViewHolder.getTvTime().setText(mapList.getData().getList().get(position).getCreate_time());
        sampleItemViewHolder.getTvMuney().setText(mapList.getData().getList().get(position).getBill_amount());

        // Source codes "0" to "3" each set their own label; any other value sets nothing, so the
        // view keeps its previous text.
        if (mapList.getData().getList().get(position).getBill_from().equals("0")){
            sampleItemViewHolder.getTvAddress().setText("账单来源：无");
        }
        if (mapList.getData().getList().get(position).getBill_from().equals("1")){
            sampleItemViewHolder.getTvAddress().setText("账单来源：套餐");
        }
        if (mapList.getData().getList().get(position).getBill_from().equals("2")){
            sampleItemViewHolder.getTvAddress().setText("账单来源：长护险");
        }
        if (mapList.getData().getList().get(position).getBill_from().equals("3")){
            sampleItemViewHolder.getTvAddress().setText("账单来源：订单");
        }
        sampleItemViewHolder.getTvOrderBianHao().setText("账单编号："+mapList.getData().getList().get(position).getBill_no());

        // The listeners capture the bind-time position and read that row again when tapped.
        sampleItemViewHolder.getBtStartService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("选择支付方式?");
                // The positive button sends pay type "W01" and the negative one "A01"; both pass
                // the row's own service_id, not the field read from app properties.
                builder.setPositiveButton("微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored first because getStatus, fired later by the handler, polls this
                        // id instead of taking a parameter.
                        OrderBillId = mapList.getData().getList().get(position).getId();
                        ZhiFo(mapList.getData().getList().get(position).getId(), "W01", mapList.getData().getList().get(position).getService_id());
                    }
                });

                builder.setNegativeButton("支付宝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderBillId = mapList.getData().getList().get(position).getId();
                        ZhiFo(mapList.getData().getList().get(position).getId(), "A01", mapList.getData().getList().get(position).getService_id());
                    }
                });
                builder.show();
            }
        });

        sampleItemViewHolder.getBtCanceltService().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a details dialog for this row's bean.
                chooseOldman(mapList.getData().getList().get(position));
            }
        });

    }
    /**
     * Shows the payment info returned by ZhiFo and restarts status polling. It dismisses a
     * still-open earlier dialog and drops every pending handler message first, then resets k so
     * each payment attempt gets the full polling window.
     */
    private void getImg(String imgUrl) {
        DalrotorLog.log_d(TAG, "照片: " + imgUrl);
        DialogImageAdapter dialogAdapter = new DialogImageAdapter(mContext, imgUrl);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        k = 1000;
        // The click listener does nothing, so the dialog only displays what DialogImageAdapter
        // builds from imgUrl.
        alertDialog = new AlertDialog.Builder(mContext).setSingleChoiceItems(dialogAdapter, dialogAdapter.getCount(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        alertDialog.show();
        // Each call replaces any earlier message-100 chain and restarts the count from k = 1000.
        handler.sendEmptyMessageDelayed(100, 1000);

    }
    /**
     * Requests payment data for one bill with a GET carrying from=app, bill_id, pay_type and
     * service_id. Only code 200 with a non-null payinfo leads to getImg; code 200 without payinfo
     * shows a failure toast, other codes show the server's msg, and network errors show a toast
     * with the exception. A body that is not valid JSON is only printed, with no toast.
     */
    private void ZhiFo(String bill_id, String pay_type, String service_id) {
        DalrotorLog.log_d(TAG, "bill_id:" + bill_id);
        OkHttpUtils.get().url(HttpApi.OLDMAN_BILL_PAY())
                .params(MathUtil.getParams("from=app", "bill_id=" + bill_id,"pay_type=" + pay_type,"service_id=" + service_id))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "账单支付结果onResponse: " + jsonObject);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        BillPayPhotoBean billPayPhotoBean = new Gson().fromJson(jsonObject.toString(), BillPayPhotoBean.class);
                        // For example, code 200 with payinfo null gives the "try another payment"
                        // toast and no polling starts.
                        if (billPayPhotoBean. getData().getPayinfo() != null) {
                            getImg(billPayPhotoBean. getData().getPayinfo());
                        } else {
                            AppContext.showToast("二维码生成失败,请尝试其他支付");
                        }
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The local alertDialog here shadows the field, so getStatus's dismiss never closes this
     * details dialog and opening it leaves polling alone.
     */
    private void chooseOldman(OrderBillList.DataBean.ListBean listBean) {
        DialogItemBillLitAdapter dialogAdapter = new DialogItemBillLitAdapter(mContext, listBean);
        AlertDialog alertDialog = new AlertDialog.Builder(mContext).setSingleChoiceItems(dialogAdapter, dialogAdapter.getCount(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        alertDialog.show();
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the bean list, which this class never replaces after
        // construction.
        return mapList.getData().getList().size();
    }

    /**
     * Looks up the row's views once in its constructor; the getters hand them to onBindViewHolder.
     */
    public static class SampleViewHolder extends RecyclerView.ViewHolder {


        private TextView tvName;
        private TextView tvTime;
        private TextView tvMuney;
        private TextView tvAddress;
        private final Button btStartService;
        private final Button btCancelService;
        private final TextView tvOrderBianHao;

        public SampleViewHolder(View itemView) {
            super(itemView);

            tvMuney = (TextView) itemView.findViewById(R.id.tv_muney);
            tvOrderBianHao = (TextView) itemView.findViewById(R.id.tv_order_bian_hao);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);

            btStartService = (Button) itemView.findViewById(R.id.bt_startService);
            // The second button is the one bound to bt_xiangqing and wired to chooseOldman.
            btCancelService = (Button) itemView.findViewById(R.id.bt_xiangqing);


        }

        public Button getBtCanceltService() {
            return btCancelService;
        }

        public Button getBtStartService() {
            return btStartService;
        }

        public TextView getTvOrderBianHao() {
            return tvOrderBianHao;
        }

        public TextView getTvAddress() {
            return tvAddress;
        }

        public void setTvAddress(TextView tvAddress) {
            this.tvAddress = tvAddress;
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

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvMuney() {
            return tvMuney;
        }

        public void setTvMuney(TextView tvMuney) {
            this.tvMuney = tvMuney;
        }

    }
    /**
     * Bound to the main looper with this adapter as callback, so handleMessage and the getStatus
     * calls it makes start on the UI thread. removeCallbacksAndMessages(null) on it clears every
     * pending message at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), OrderBillListAdapter.this);
    /**
     * Milliseconds of polling so far; handleMessage stops once it passes 300000, and getImg resets
     * it to 1000.
     */
    int k = 1000;
    /**
     * Id of the bill currently being paid; set in the pay dialog and read by getStatus.
     */
    String OrderBillId;
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 100) {
            getStatus();
            if (k > 300 * 1000) { // 5 min timeout
                handler.removeCallbacksAndMessages(null);
            } else {
                k += 1000;
                handler.sendEmptyMessageDelayed(100, 1000);
            }
        }
        return false;
    }
    /**
     * Fetches the bill detail for OrderBillId with a GET of from=app and id. Status "1" stops
     * polling and dismisses the payment dialog; any other status only logs and leaves the next
     * tick to try again. A non-200 code shows the server msg as a toast on that tick, and network
     * errors toast too, while polling goes on.
     */
    private void getStatus() {
        DalrotorLog.log_d(TAG, "bill_id:" + OrderBillId);
        OkHttpUtils.get().url(HttpApi.OLDMAN_BILL_DETAIL())
                .params(MathUtil.getParams("from=app", "id=" + OrderBillId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GOV_END_ORDER onError: " + e);
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "支付结果onResponse: " + jsonObject);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        OrderBillDetailBean billDetailBean = new Gson().fromJson(jsonObject.toString(), OrderBillDetailBean.class);
                        if (billDetailBean. getData().getBill_status().equals("1")) {
                            handler.removeCallbacksAndMessages(null);
                            alertDialog.dismiss();
                            DalrotorLog.log_d(TAG, "订单状态" + billDetailBean. getData().getBill_status());
                        } else {
                            DalrotorLog.log_d(TAG, "二维码生成失败,请尝试其他支付");
                        }
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
