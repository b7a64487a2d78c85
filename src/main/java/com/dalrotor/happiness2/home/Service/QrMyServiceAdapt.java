/*
 * Shows a list of QR service orders as rows with the old person's name, the service name and an
 * asset picture chosen by service name, and opens ServiceDetailActivity with the tapped order.
 * Rows whose order status is "1" show cancel and finish buttons; each opens a dialog and then
 * posts the order id to the server. On a code of 200, finishGPSService sends the order id to
 * QRGPSService, the order is dropped from mList and every row is redrawn. A finish also sends a
 * second request with the order id from the response. Services whose name contains "测量" get a
 * button that opens HealthDeviceActivity.
 */
package com.dalrotor.happiness2.home.Service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import com.dalrotor.happiness2.home.health.HealthDeviceActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class QrMyServiceAdapt extends RecyclerView.Adapter<QrServiceViewHolder> {

    private static final String TAG = "QrMyServiceAdapt";
    Context mContext;
    /**
     * Binding, the click handlers and the network callbacks all read this one list, and add and
     * the success callbacks change it in place, so the list passed in or given to update has to
     * support addAll and remove.
     */
    List<QRService.DataBean.ListBean> mList;
    private SharedPreferences mSpSetting;
    private SharedPreferences.Editor mSpEditorSetting;

    public QrMyServiceAdapt(Context mContext, List<QRService.DataBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;

        // Without a context no preferences file is opened and both preference fields stay null.
        if (mContext != null) {
            mSpSetting = mContext.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
            mSpEditorSetting = mSpSetting.edit();
        }
    }

    @Override
    public QrServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach the view.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_qr_service, parent, false);
        final QrServiceViewHolder holder = new QrServiceViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(QrServiceViewHolder holder, final int position) {
        // The click handlers set below capture this bound position and read mList again at click
        // time, so they see whatever order sits at that index then.
        holder.getTvOldmanName().setText(mList.get(position).getOldman_name());
        holder.getTvServiceName().setText(mList.get(position).getService_item_name());

        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, ServiceDetailActivity.class);
            // The whole order bean is the "data" extra, which this putExtra overload only accepts
            // for a Serializable or Parcelable value.
            intent.putExtra("data", mList.get(position));
            mContext.startActivity(intent);
        });

        try {
            // The asset path is built from the service name, so a service named "A" loads qr/A.png
            // from the assets; any exception thrown while starting the load is caught so the rest
            // of the row still binds.
            Glide.with(mContext)
                    .load("file:///android_asset/qr/" + mList.get(position).getService_item_name() + ".png")
                    .into(holder.getIvServicePic());
        } catch (Exception e) {
        }

        // The literal is the receiver, so a null status simply fails the test; every status other
        // than "1" hides the operation area, so a recycled row never keeps buttons from an earlier
        // order.
        if ("1".equals(mList.get(position).getOrder_status())) {
            holder.getLlOperationArea().setVisibility(View.VISIBLE);
            holder.getBtCancelService().setOnClickListener(view -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("取消订单原因");
                // The only dialog content is this text field, and its text is sent as the cancel
                // note.
                final EditText etNote = new EditText(mContext);
                builder.setView(etNote);

                builder.setPositiveButton("确定取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty reason nothing is sent and a toast asks for one.
                        if (!TextUtils.isEmpty(etNote.getText())) {
                            // The bean is taken before the request so the success branch can use
                            // its order id and remove it after the response arrives.
                            final QRService.DataBean.ListBean item = mList.get(position);


                            OkHttpUtils.post().url(HttpApi.QR_CANCEL_ORDER())
                                    .params(MathUtil.getParams("from=app",
                                            "order_id=" + mList.get(position).getOrder_id(),
                                            "note=" + etNote.getText()
                                    )).build().execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // On a network failure the list is left as it is and only the
                                    // exception text is shown.
                                    DalrotorLog.log_d(TAG, "onError: " + e);
                                    AppContext.showToast(e.toString());
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    try {
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + object);

                                        // Only code 200 changes the list, but the server's msg is
                                        // shown whatever the code; a reply that is not JSON or has
                                        // no code or msg is printed and shows no toast.
                                        if (object.getInt("code") == 200) {
                                            finishGPSService(item.getOrder_id());
                                            // The row is removed by the order bean taken when
                                            // the request was sent, not by its position.
                                            mList.remove(item);
                                            // A full refresh rebinds every remaining row, which
                                            // also replaces the positions their click handlers
                                            // captured.
                                            notifyDataSetChanged();
                                        }

                                        AppContext.showToast(object.getString("msg"));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            AppContext.showToast("请说明取消原因");
                        }
                    }
                });

                builder.setNegativeButton("算了", null);
                builder.show();
            });

            holder.getBtFinishService().setOnClickListener(view -> {

                // The finish dialog has no input; its message tells the user that finishing from
                // the order details is the way to upload photos.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("结束订单");
                builder.setMessage("若您需要上传照片，请在订单详情中结束本订单。确定直接结束订单吗？");

                builder.setPositiveButton("直接结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final QRService.DataBean.ListBean item = mList.get(position);
                        // Besides the order id, the current longitude and latitude held in
                        // AppContext.lo and AppContext.la are sent.
                        OkHttpUtils.post().url(HttpApi.QR_FINISH_ORDER())
                                .params(MathUtil.getParams("from=app",
                                        "order_id=" + mList.get(position).getOrder_id(),
                                        "lon=" + AppContext.lo,
                                        "lat=" + AppContext.la
                                ))
                                .build().execute(new StringCallback() {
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
                                        finishGPSService(item.getOrder_id());
                                        mList.remove(item);
                                        notifyDataSetChanged();

                                        // This follow-up uses the order_id inside the response's
                                        // data object, not the local bean; if data or order_id is
                                        // missing, the JSONException is thrown after the row was
                                        // already removed, so the msg toast is skipped.
                                        OkHttpUtils.post().url(HttpApi.QR_FINISH_YUANTONG_ORDER())
                                                .params(MathUtil.getParams("from=app",
                                                        "order_id=" + object.getJSONObject("data").getString("order_id")
                                                )).build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                // The follow-up's outcome is only logged and never
                                                // shown to the user.
                                                DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onError: " + e);
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                DalrotorLog.log_d(TAG, "QR_FINISH_YUANTONG_ORDER onResponse: " + response);
                                            }
                                        });
                                    }

                                    AppContext.showToast(object.getString("msg"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

                builder.setNegativeButton("算了", null);
                builder.show();
            });
        } else {
            holder.getLlOperationArea().setVisibility(View.GONE);
        }

        // contains is called on the name, so a null service name cannot reach this check.
        if (mList.get(position).getService_item_name().contains("测量")) {
            // The health button is shown here and hidden again below, so a recycled row does not
            // keep it after rebinding to another service.
            holder.getBtHealth().setVisibility(View.VISIBLE);
            holder.getBtHealth().setOnClickListener(view -> {
                Intent intent = new Intent(mContext, HealthDeviceActivity.class);
                mContext.startActivity(intent);
            });
        } else {
            holder.getBtHealth().setVisibility(View.GONE);
            // The listener is cleared as well, so a hidden button keeps no handler from an earlier
            // bind.
            holder.getBtHealth().setOnClickListener(null);
        }
    }

    /**
     * Starts QRGPSService with type "remove" and the order id; both cancel and finish call this
     * before dropping the order from the list.
     */
    final void finishGPSService(String order_id) {
        Intent intent = new Intent(mContext, QRGPSService.class);
        intent.putExtra("type", "remove");
        intent.putExtra("id", order_id);
        mContext.startService(intent);
    }

    @Override
    public int getItemCount() {
        // The count follows mList directly, so every change to the list is followed by a notify
        // call.
        return mList.size();
    }

    /**
     * The adapter takes the given list itself rather than a copy, so later calls to add and the
     * removals on success change the caller's list.
     */
    public void update(List<QRService.DataBean.ListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void add(List<QRService.DataBean.ListBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }
}
