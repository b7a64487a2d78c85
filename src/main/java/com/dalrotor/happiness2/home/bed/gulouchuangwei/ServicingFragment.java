/*
 * Shows the signed-in user's in-progress bed service orders, read from the list stored in Hawk
 * under "bed.order.list". For each order the user can finish it, cancel it or open a health
 * measurement screen. update() loads the stored list, keeps the orders whose user name matches the
 * current user id, and binds them to a new Adapter. The Adapter's cancel path removes the order,
 * writes the shortened list back to Hawk and calls update() again. A delayed handler message
 * refreshes the screen once, and onDestroyView() removes that message if it is still pending.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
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
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ServicingFragment extends Fragment {

    private static final String TAG = "ServicingFragment";
    /**
     * Shared application object, read in update() for the "user.user_id" property that decides
     * which orders are shown.
     */
    private final AppContext ac = AppContext.getInstance();
    /**
     * The full stored order list for every user, kept after each update() so that cancelOrder()
     * can remove an order from it and save the list back.
     */
    private List<OrderBean> localOrderList;
    private TextView hint;
    private ListView listView;
    private Adapter adapter;
    /**
     * Message 0 is the refresh signal sent from onCreateView(). handleMessage does not post
     * another message, so each message causes only one refresh.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                update();
            }
        }
    };

    /**
     * Binds the current user's orders to item_bed_servicing rows. It also owns the dialogs started
     * from a row, so cancelling or picking a device works directly on this list and on the
     * fragment's fields.
     */
    private class Adapter extends BaseAdapter {

        List<OrderBean> list;
        Context mContext;
        private final SharedPreferences mSpSetting;
        private final SharedPreferences.Editor mSpEditorSetting;

        private Adapter(List<OrderBean> list, Context mContext) {
            this.list = list;
            this.mContext = mContext;
            DalrotorLog.log_d(TAG, "Adapter: listSize"+list.size());
            // The "setting_sp" preferences hold the device-brand switches that showHealthList()
            // checks to pick which measurement screen to open.
            mSpSetting = mContext.getSharedPreferences("setting_sp", Context.MODE_PRIVATE);
            mSpEditorSetting = mSpSetting.edit();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the OrderBean. Callers must use list.get(position) to
            // reach the order.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old views. Every text and listener below is set again for
            // the new position, so no value or click handler from a previous order is left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_bed_servicing, null);
            }
            TextView tv_oldManName = (TextView) convertView.findViewById(R.id.tv_oldman_name);
            TextView tvStartTime = convertView.findViewById(R.id.tv_startTime);
            Button btnFinish = convertView.findViewById(R.id.btn_finish);
            Button btnCancel = convertView.findViewById(R.id.btn_cancel);
            TextView tvTiming = convertView.findViewById(R.id.tv_timing);



            Button button = convertView.findViewById(R.id.btn_health);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showHealthList(list.get(position).getOldManCardID());
                }
            });

            // Elapsed time from the order's stored start time to now, computed by TimeUtil. It is
            // computed only when the row is bound, so it stays the same until the row is bound
            // again or update() runs.
            tvTiming.setText(TimeUtil.getTimeExpend(list.get(position).getStartTime(),TimeUtil.getCurrentTime())+"");
            tv_oldManName.setText(list.get(position).getOldManName());
            tvStartTime.setText(list.get(position).getStartTime());

            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the order's UUID and the order object itself to ChooseServiceActivity,
                    // which continues with finishing the service.
                    startActivity(new Intent(getActivity(), ChooseServiceActivity.class).putExtra("id", list.get(position).getOrderUUID()).putExtra("order", list.get(position)));
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(position);
                }
            });


            return convertView;
        }

        private void showHealthList(String id_card) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("选择设备类型");
            // The index of the chosen label is the switch case below: 0 blood pressure, 1 blood
            // sugar, 2 blood oxygen, 3 ECG, 4 body temperature.
            String[] num = {"血压", "血糖", "血氧", "心电", "体温"};
            builder.setItems(num, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    Intent intent = null;

                    // Within each case the checks run in order and the last true setting wins, so
                    // a later key overrides an earlier one. If every blood-pressure check is false,
                    // intent stays null and nothing opens.
                    switch (position) {
                        case 0:
                            // With default settings only "bp-27b" (default true) holds, so
                            // BloodPressureForMBBActivity opens. If "37" is also set true, it
                            // overrides both earlier keys and the MuMu screen opens.
                            if (mSpSetting.getBoolean("bp-27b", true)) {
                                intent = new Intent(mContext, com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureForMBBActivity.class);
                            }
                            if (mSpSetting.getBoolean("maibobo", false)) {
                                intent = new Intent(mContext, com.dalrotor.happiness2.home.health.bloodpressure.BloodPressureActivity.class);
                            }
                            if (mSpSetting.getBoolean("37", false)) {
                                intent = new Intent(mContext, BloodPressureForMuMuActivity.class);
                            }
                            if (intent == null) {
                                break;
                            }
                            intent.putExtra("id", id_card);
                            intent.putExtra("from", "bed");
                            mContext.startActivity(intent);
                            break;
                        case 1:
                            if (mSpSetting.getBoolean("sannuo", true)) {
                                intent = new Intent(mContext, com.dalrotor.happiness2.home.health.bloodsugar.BloodsugarActivity.class);
                            }
                            if (mSpSetting.getBoolean("fengtuoxuetang4", false)) {
                                intent = new Intent(mContext, BloodsugarActivity.class);
                            }
                            if (mSpSetting.getBoolean("fengtuoxuetang2", false)) {
                                // Before the low-API blood sugar screen opens, "is_bs_ble" is
                                // saved as false, and commit() writes it at once. The setting is
                                // therefore stored by the time the new screen starts.
                                mSpEditorSetting.putBoolean("is_bs_ble", false);
                                mSpEditorSetting.commit();
                                intent = new Intent(mContext, BloodsugarForLowApiActivity.class);
                            }
                            intent.putExtra("id", id_card);
                            intent.putExtra("from", "bed");
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            if (mSpSetting.getBoolean("yongkang", true)) {
                                intent = new Intent(mContext, com.dalrotor.happiness2.home.health.bloodoxygen.BloodOxygenBleActivity.class);
                            }
                            if (mSpSetting.getBoolean("fengtuoxueyang", false)) {
                                intent = new Intent(mContext, BloodOxygenActivity.class);
                            }
                            intent.putExtra("id", id_card);
                            intent.putExtra("from", "bed");
                            mContext.startActivity(intent);
                            break;
                        case 3:
                            // Both ECG keys default to true, so the low-API screen wins unless
                            // "fengtuoxindian2" has been set false.
                            if (mSpSetting.getBoolean("fengtuoxindian4", true)) {
                                intent = new Intent(mContext, com.dalrotor.happiness2.home.health.ecg.ECGActivity.class);
                            }
                            if (mSpSetting.getBoolean("fengtuoxindian2", true)) {
                                intent = new Intent(mContext, ECGForLowApiActivity.class);
                            }
                            intent.putExtra("id", id_card);
                            intent.putExtra("from", "bed");
                            mContext.startActivity(intent);
                            break;
                        case 4:
                            // API level 18 is the first Android release with Bluetooth Low Energy
                            // support. Older devices get a toast saying Bluetooth 4.0 is not
                            // supported, and no screen opens.
                            if (Build.VERSION.SDK_INT >= 18) {
                                intent = new Intent(mContext, BodyTempActivity.class);
                                intent.putExtra("from", "bed");
                                intent.putExtra("id",id_card);
                                mContext.startActivity(intent);

                            } else
                                AppContext.showToast("您的手机版本不支持蓝牙4.0，暂时无法使用");
                            break;
                    }
                }
            });
            builder.show();
        }

        private void cancelOrder(int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("取消订单");
            builder.setMessage("你确定要取消订单吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The adapter's filtered list holds the same OrderBean objects as
                    // localOrderList. The order is removed from both, and then the full list is
                    // saved, so other users' orders stay in storage.
                    OrderBean o = list.get(position);
                    list.remove(o);
                    localOrderList.remove(o);
                    Hawk.put("bed.order.list", localOrderList);
                    // Rebuilds the adapter from the saved list. When the last order of this user
                    // is removed, the hint shows and the list is hidden.
                    update();
                    AppContext.showToast("订单已取消");
                }
            });
            builder.setNegativeButton("取消",null);
            builder.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hawk must be initialised before update() reads from it a few lines below.
        Hawk.init(getActivity()).build();
        View view = inflater.inflate(R.layout.fragment_bad_servicing, null);
        listView = view.findViewById(R.id.lv_servicing);
        hint = view.findViewById(R.id.tv_hint);
        update();
        // Schedules a single refresh one minute after the view is created, for example to bring
        // the elapsed times up to date.
        handler.sendEmptyMessageDelayed(0, 60000);
        return view;
    }

    private void update() {

        // No stored list at all counts as an empty state, the same as a list with no orders for
        // this user.
        if (Hawk.get("bed.order.list") == null) {
            hint.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            localOrderList = Hawk.get("bed.order.list");
            DalrotorLog.log_d(TAG, "本地订单数量:" + localOrderList.size());
            // Orders are matched on equality between each order's user name and this stored user
            // id.
            String user = ac.getProperty("user.user_id");

            List<OrderBean> curUserOrder = new ArrayList<>();
            for (int i = 0; i < localOrderList.size(); i++) {
                String u = localOrderList.get(i).getUserName();
                DalrotorLog.log_d(TAG, "当前用户 " + u);
                if (u.equals(user)) {
                    curUserOrder.add(localOrderList.get(i));
                }
            }
            DalrotorLog.log_d(TAG, "当前用户订单数量:" + curUserOrder.size());
            if (curUserOrder.size() == 0) {
                hint.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                hint.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new adapter is built on every refresh instead of updating the old one, so each
                // row is bound again from the freshly filtered list.
                adapter = new Adapter(curUserOrder, getContext());
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending refresh, so update() does not run against the views of a view that has
        // been destroyed.
        handler.removeMessages(0);
    }
}
