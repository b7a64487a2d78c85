/*
 * Binds a list of QR service orders to item_qr_service rows, and drives the finish and cancel
 * requests that change that list. Each row shows the elderly person's name and the service item, a
 * price on some hosts, and an asset image chosen by parent item name; tapping a row opens
 * QRServiceDetailActivity. Orders with status 1 show cancel and finish buttons, which report to
 * the listener. A health button is chosen by a keyword in the service item name and opens a
 * measurement activity picked from flags in the "setting_sp" preferences. finishOrder and
 * cancelOrder confirm in a dialog and post to the server. On code 200 they stop the order's GPS
 * service, remove the row and set the "start_service" config.
 */
package com.dalrotor.happiness2.home.hmqrservice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.QRService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.SPUtils;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenActivity;
import com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity;
import com.dalrotor.happiness2.home.health.bloodpressure.mumu.BloodPressureForMuMuActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity;
import com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarForLowApiActivity;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGActivity;
import com.dalrotor.happiness2.home.health.ecg.ECGForLowApiActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class QrMyServiceAdapt extends RecyclerView.Adapter<QrServiceViewHolder> {
    static final String TAG = "QrMyServiceAdapt";
    Context mContext;
    List<QRService.DataBean.ListBean> mList;
    private final boolean showHeaderView = true;

    /**
     * The preferences and the editor are loaded only when a context is given; onBindViewHolder
     * skips the whole health-button block while the editor is null.
     */
    private SharedPreferences mSpSetting;
    private SharedPreferences.Editor mSpEditorSetting;

    /**
     * Gets cancel and finish button taps; the button view tells which action was tapped.
     */
    private OnItemClickListener mOnItemClickListener;


    /**
     * Keeps the caller's list by reference, so insert, add and order removal change that same
     * list.
     */
    public QrMyServiceAdapt(Context context, List<QRService.DataBean.ListBean> listData) {
        this.mContext = context;
        this.mList = listData;
        if (mContext != null) {
            mSpSetting = context.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
            mSpEditorSetting = mSpSetting.edit();
        }
    }

    /**
     * 获取header个数
     */
    protected int getHeaderCount() {
        // Returns 0, so no header rows are counted.
        return 0;
    }

    /**
     * 设置条目点击监听事件
     *
     * @param onItemClickListener 条目点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public QrServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_qr_service, parent, false);
        return new QrServiceViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final QrServiceViewHolder holder, final int position) {

        // The adapter position is used directly as the index into mList.
        holder.getTvOldmanName().setText(mList.get(position).getOldman_name());
        holder.getTvServiceName().setText(mList.get(position).getService_item_name());
        // On one specific host the service-name line is hidden and the name line is aligned to the
        // start.
        if (AppContext.HOST.equals("http://203.0.113.1/")) {
            holder.getLl_service_name().setVisibility(View.GONE);
            holder.getLl_oldman_name().setGravity(Gravity.START);
        }
        // The price line is made visible and filled only when HOST is one of these two values.
        if (AppContext.HOST.equals("http://203.0.113.2:8083/") || AppContext.HOST.equals("http://203.0.113.3:7098/")) {
            holder.getTvPrice().setVisibility(View.VISIBLE);
            holder.getTvPrice().setText("价格：" + mList.get(position).getPrice());
        }
        // The listener captures the position at bind time and sends the whole ListBean under
        // "data". The putExtra overload requires ListBean to be Parcelable or Serializable.
        holder.itemView.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, QRServiceDetailActivity.class);
            intent.putExtra("data", mList.get(position));
            mContext.startActivity(intent);
        });

        // The image path is the asset folder qr plus the parent item name plus ".png"; the grey
        // placeholder shows while it loads, and any exception is caught so binding carries on.
        try {
            Glide.with(mContext)
                    .load("file:///android_asset/qr/" + mList.get(position).getPar_service_item_name() + ".png")
                    .placeholder(R.drawable.default_img_grey)
                    .into(holder.getIvServicePic());
        } catch (Exception e) {
        }

        // Status 1 is the only value that shows the operation area; every other status hides it.
        if (mList.get(position).getOrder_status() != 1) {
            holder.getLlOperationArea().setVisibility(View.GONE);
        } else {
            holder.getBtFinishService().setVisibility(View.VISIBLE);
            holder.getLlOperationArea().setVisibility(View.VISIBLE);
            // With no listener set, the cancel and finish buttons get no new click handler in this
            // bind.
            if (mOnItemClickListener != null) {
                holder.getBtCancelService().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getLayoutPosition is read at click time, so the index follows the row
                        // after items are inserted or removed, unlike the captured position.
                        mOnItemClickListener.onItemClick(holder.getBtCancelService(), holder.getLayoutPosition());
                    }
                });
                holder.getBtFinishService().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(holder.getBtFinishService(), holder.getLayoutPosition());
                    }
                });
            }
        }
        // The keywords are tested in order (blood pressure, blood sugar, blood oxygen, ECG, body
        // temperature), so a name containing two of them takes the first branch.
        if (mSpEditorSetting != null) {
            if (mList.get(position).getService_item_name().contains("血压")) {
                holder.getBtHealth().setVisibility(View.VISIBLE);
                holder.getBtHealth().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Later preference checks overwrite earlier ones, so the last enabled flag
                        // decides the activity. The intent is null only if every flag reads false,
                        // and then nothing opens.
                        Intent intent = null;
                        // With no keys stored, only bp-27b defaults to true, which gives
                        // BloodPressureForMBBActivity. If "37" is also true, it is checked last
                        // and opens BloodPressureForMuMuActivity.
                        if (mSpSetting.getBoolean("bp-27b", true)) {
                            intent = new Intent(mContext, BloodPressureForMBBActivity.class);
                        }
                        if (mSpSetting.getBoolean("maibobo", false)) {
                            intent = new Intent(mContext, BloodPressureActivity.class);
                        }
                        if (mSpSetting.getBoolean("37", false)) {
                            intent = new Intent(mContext, BloodPressureForMuMuActivity.class);
                        }
                        if (intent == null) {
                            return;
                        }
                        // Every measurement screen gets "from" set to "bed" and the order's ID
                        // card number under "id".
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mList.get(position).getService_item_name().contains("血糖")) {
                holder.getBtHealth().setVisibility(View.VISIBLE);
                holder.getBtHealth().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        // sannuo defaults to true, and fengtuoxuetang4 opens the same activity.
                        // fengtuoxuetang2 is checked last, so it wins and switches to
                        // BloodsugarForLowApiActivity.
                        if (mSpSetting.getBoolean("sannuo", true)) {
                            intent = new Intent(mContext, BloodsugarActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxuetang4", false)) {
                            intent = new Intent(mContext, BloodsugarActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxuetang2", false)) {
                            // commit writes synchronously, so is_bs_ble is stored as false before
                            // startActivity runs.
                            mSpEditorSetting.putBoolean("is_bs_ble", false);
                            mSpEditorSetting.commit();
                            intent = new Intent(mContext, BloodsugarForLowApiActivity.class);
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mList.get(position).getService_item_name().contains("血氧")) {
                holder.getBtHealth().setVisibility(View.VISIBLE);
                holder.getBtHealth().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        // yongkang defaults to true, which gives the BLE activity; a true
                        // fengtuoxueyang overrides it with BloodOxygenActivity.
                        if (mSpSetting.getBoolean("yongkang", true)) {
                            intent = new Intent(mContext, BloodOxygenBleActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxueyang", false)) {
                            intent = new Intent(mContext, BloodOxygenActivity.class);
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mList.get(position).getService_item_name().contains("心电")) {
                holder.getBtHealth().setVisibility(View.VISIBLE);
                holder.getBtHealth().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        // Both keys default to true, so with nothing stored the second check wins
                        // and opens ECGForLowApiActivity. ECGActivity opens only when
                        // fengtuoxindian2 is false and fengtuoxindian4 is true.
                        if (mSpSetting.getBoolean("fengtuoxindian4", true)) {
                            intent = new Intent(mContext, ECGActivity.class);
                        }
                        if (mSpSetting.getBoolean("fengtuoxindian2", true)) {
                            intent = new Intent(mContext, ECGForLowApiActivity.class);
                        }
                        intent.putExtra("from", "bed");
                        intent.putExtra("id", mList.get(position).getId_card());
                        mContext.startActivity(intent);
                    }
                });
            } else if (mList.get(position).getService_item_name().contains("体温")) {
                holder.getBtHealth().setVisibility(View.VISIBLE);
                holder.getBtHealth().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Android added Bluetooth LE support at API 18 (JELLY_BEAN_MR2); below
                        // that, a toast is shown instead of the activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Intent intent = new Intent(mContext, BodyTempActivity.class);
                            intent.putExtra("from", "bed");
                            intent.putExtra("id", mList.get(position).getId_card());
                            mContext.startActivity(intent);
                        } else {
                            AppContext.showToast("您的手机版本不支持蓝牙4.0，暂时无法使用");
                        }
                    }
                });
            } else {
                // Holders are recycled, so hiding the button and clearing its listener keeps a
                // previous row's handler from staying on this row.
                holder.getBtHealth().setVisibility(View.GONE);
                holder.getBtHealth().setOnClickListener(null);
            }
        }

    }

    /**
     * 结束订单
     */
    private void finishOrder(int position) {
        // A confirmation dialog; only the positive button sends the finish request.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//创建一个dailog弹出框
        builder.setTitle("结束订单");//设置标题
        builder.setMessage("若您需要上传照片，请在订单详情中结束本订单。确定直接结束订单吗？");
        builder.setPositiveButton("直接结束", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//dialog参数为弹出框自身，which值为点击的按钮值
                // Posts the order id and AppContext's current lon and lat, built from "key=value"
                // strings.
                OkHttpUtils.post().url(HttpApi.QR_FINISH_ORDER())
                        .params(MathUtil.getParams("from=app", "order_id=" + mList.get(position).getOrder_id(), "lon=" + AppContext.lo, "lat=" + AppContext.la))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "onError: " + e);
                                AppContext.showToast(e.toString());
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    // A body that is not JSON, or that lacks code or msg, throws
                                    // JSONException; it is only printed, and no toast is shown.
                                    JSONObject object = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + object);
                                    if (object.getInt("code") == 200) {
                                        // The order id is read before remove, because removal
                                        // shifts every later index.
                                        finishGPSService(mList.get(position).getOrder_id());
                                        // Removes by the position captured when the dialog was
                                        // built, then refreshes every row.
                                        mList.remove(position);
                                        notifyDataSetChanged();
                                        SPUtils.SetConfigString("start_service", "结束录屏");

                                        // A second POST uses the order_id from the response's data
                                        // object; its result is only logged.
                                        OkHttpUtils.post().url(HttpApi.QR_FINISH_YUANTONG_ORDER())
                                                .params(MathUtil.getParams("from=app", "order_id=" + object.getJSONObject("data").getString("order_id")))
                                                .build()
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onError: " + e);

                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onResponse: " + response);
                                                    }
                                                });
                                    }
                                    // The server's msg is shown for success and failure codes
                                    // alike.
                                    AppContext.showToast(object.getString("msg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("算了", null);//设置取消按钮
        builder.show();//显示弹出框
    }

    /**
     * 取消订单
     * <p>
     * 通过builder来构建对话框。
     * 通过setTitle和setMessage来设置名称和显示的文本内容。
     * setPositiveButton和setNegativeButton分别用于右下方两个按钮去设置，可通过设置第一个参数显示不同的名称
     * 第二个参数是OnClickListener ，点击监听器，控制按钮点击后的事件响应
     */
    private void cancelOrder(int position) {
        // The EditText is the dialog's whole body and collects the cancel reason.
        final EditText etNote = new EditText(mContext);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);//创建一个dailog弹出框
        builder.setTitle("取消订单原因");//设置标题
        builder.setView(etNote);
        builder.setPositiveButton("确定取消订单", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//dialog参数为弹出框自身，which值为点击的按钮值
                // An empty reason gives a toast and sends no request; the dialog still closes, as
                // AlertDialog buttons dismiss by default.
                if (TextUtils.isEmpty(etNote.getText())) {
                    AppContext.showToast("请说明取消原因");
                } else {
                    // The reason text is sent as the note parameter together with the order id.
                    OkHttpUtils.post().url(HttpApi.QR_CANCEL_ORDER())
                            .params(MathUtil.getParams("from=app", "order_id=" + mList.get(position).getOrder_id(), "note=" + etNote.getText()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: " + e);
                                    AppContext.showToast(e.toString());
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + object);
                                        if (object.getInt("code") == 200) {
                                            // Same cleanup as finishing: stop GPS tracking for the
                                            // order, drop the row, then set the config value.
                                            finishGPSService(mList.get(position).getOrder_id());
                                            mList.remove(position);
                                            notifyDataSetChanged();
                                            SPUtils.SetConfigString("start_service", "结束录屏");
                                        }
                                        AppContext.showToast(object.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }
        });
        builder.setNegativeButton("算了", null);//设置取消按钮
        builder.show();//显示弹出框
    }

    /**
     * 结束订单对应的GPS服务
     */
    private void finishGPSService(String order) {
        // Tells QRGPSService, with type "remove", to drop the given order id.
        Intent intent = new Intent(mContext, QRGPSService.class);
        intent.putExtra("type", "remove");
        intent.putExtra("id", order);
        mContext.startService(intent);
    }

    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and the holder's layout position at the time of the tap.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * 条目总数
     */
    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 获取数据的长度
     */
    public int getDataCount() {
        return mList.size();
    }

    /**
     * 加载更多数据，追加到列表末尾
     *
     * @param listData
     */
    public void setLoadMoreData(List<QRService.DataBean.ListBean> listData) {
        // Inserting at the current size appends to the end.
        insert(listData, mList.size());
    }

    public void insert(List<QRService.DataBean.ListBean> list, int position) {
        // Positions outside 0..size are ignored. With 5 items, position 5 appends, while position
        // 6 or -1 does nothing.
        if (position <= mList.size()) {
            // After the range insert, every row from the insertion point to the end is rebound, so
            // positions captured in click listeners match the shifted items.
            if (position >= 0) {
                //插入数据
                mList.addAll(position, list);
                //刷新插入的位置与插入的数据长度
                notifyItemRangeInserted(position, list.size());
                //刷新插入的位置与数据的长度
                notifyItemRangeChanged(position, mList.size() - position);
            }
        }
    }

    public void update(List<QRService.DataBean.ListBean> listData) {
        // Replaces the reference, so later insert and add calls change the new list.
        mList = listData;
        notifyDataSetChanged();
    }

    public void add(List<QRService.DataBean.ListBean> listData) {
        // Appends, then refreshes every row rather than only the new range.
        mList.addAll(listData);
        notifyDataSetChanged();

    }


}
