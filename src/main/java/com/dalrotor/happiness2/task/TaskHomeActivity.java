/*
 * Lists the worker's service orders in four status tabs and lets them scan an elderly person's
 * card QR code to jump straight to that person's order. The scan is started from the menu, but its
 * result comes back as a MessageEvent on EventBus, so the activity registers in onCreate and
 * unregisters in onDestroy. A scanned payload is Base64-decoded, XXTEA-decrypted and read as JSON
 * for its id_card. That card number is posted to look up the oldman_id, which is then posted to
 * fetch dispatch orders. One order opens OrderDetailActivity directly, and several open a chooser
 * dialog first.
 */
package com.dalrotor.happiness2.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.DispatchOrder;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskHomeActivity extends AppCompatActivity {

    // 老人卡二维码的解密密钥
    private static final String QR_KEY = "<qr-decrypt-key>";

    private ViewPager mViewPager;
    /**
     * Holds the four status-filtered order tabs built in setupViewPager.
     */
    OrderActivity.MyPagerAdapter adapter;
    TabLayout tabLayout;
    private final String TAG = "TaskHomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is set before setupWithViewPager so the TabLayout can build its tabs from
        // the adapter's page titles.
        setupViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Without this registration onMainThread never receives the scan result posted by
        // QRActivity.
        EventBus.getDefault().register(this);
    }




    private void setupViewPager(ViewPager viewPager) {
        DalrotorLog.log_d(TAG, "setupViewPager");
        adapter = new OrderActivity.MyPagerAdapter(getSupportFragmentManager());
        // Each fragment gets a comma-separated list of order status codes, for example "1,10" puts
        // both statuses in one tab. Pages keep the order they are added in, so the status-2 tab is
        // page 0, the one selected in onCreate.
        adapter.addFragment(DetailFragment.orderStatus("2"), "服务中");
        adapter.addFragment(DetailFragment.orderStatus("1,10"), "未服务");
        adapter.addFragment(DetailFragment.orderStatus("3"), "已完成");
        adapter.addFragment(DetailFragment.orderStatus("4,5,6,7,8,9"), "取消退回");
        // Keeps one page on each side of the current one alive instead of recreating it on every
        // swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bed, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            // Only starts the scanner; the scan result arrives later through onMainThread, not
            // through onActivityResult.
            case R.id.action_add_bed_order:
                qr();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void qr() {
        Intent takeScanQR = new Intent(TaskHomeActivity.this, QRActivity.class);
        startActivity(takeScanQR);
    }


    /**
     * Delivered on the main thread because it shows toasts and starts requests. Events with a null
     * or empty qrresult are ignored, since TextUtils.isEmpty covers both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        if (!TextUtils.isEmpty(messageEvent.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + messageEvent.qrresult);

            try {
                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), QR_KEY));
                // Same chain as the log line above: Base64 decode, then XXTEA decrypt with QR_KEY,
                // then parse the resulting string as a JSON object.
                JSONObject oldOfCard = new JSONObject(XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), QR_KEY));
                DalrotorLog.log_d(TAG, "onMainThread: " + oldOfCard);
                String idcard = oldOfCard.getString("id_card");
                DalrotorLog.log_d(TAG, "老人账号" + idcard);
                // The card's id_card value is sent as the card parameter of the lookup.
                getOldman(idcard);
            } catch (Exception e) {
                AppContext.showToast("请扫示例科技加密二维码");
            }
        }
    }

    private void getOldman(String id) {
        // Needs a logged-in user, because user_id is read from the login user's data when the
        // parameters are built.
        OkHttpUtils.post().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + id, "user_id=" + AppContext.getInstance().getLoginUser().getData().getUser_id()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "返回老人信息" + jsonObject.toString());
                    // Only code 200 moves on to the order lookup; any other code shows the
                    // server's msg.
                    if (jsonObject.getInt("code") == 200) {
                        OldmanInfoByCard oldmanInfoByCard = new Gson().fromJson(jsonObject.toString(), OldmanInfoByCard.class);
                        // The oldman_id from the parsed OldmanInfoByCard is the only value carried
                        // into the second request.
                        getDispatchOrder(oldmanInfoByCard.getData().getOldman_id());
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON is only logged, and the user sees nothing.
                    DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
                }
            }
        });
    }

    private void getDispatchOrder(String oldmanId) {
        OkHttpUtils.post().url(HttpApi.GET_DISPATCH_ORDER_LIST())
                .params(MathUtil.getParams("from=app", "oldman_id=" + oldmanId, "user_id=" + AppContext.getInstance().getLoginUser().getData().getUser_id()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_DISPATCH_ORDER_LIST：" + e);
                AppContext.showToast("GET_DISPATCH_ORDER_LIST：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_DISPATCH_ORDER_LIST" + jsonObject.toString());
                    if (jsonObject.getInt("code") == 200) {
                        DispatchOrder dispatchOrder = new Gson().fromJson(jsonObject.toString(), DispatchOrder.class);
                        // An empty list does nothing. A single order opens its detail directly,
                        // and, for example, three orders show a dialog with three service names.
                        if (dispatchOrder.getData().getList().size() > 0) {
                            if (dispatchOrder.getData().getList().size() == 1) {
                                goToOrderDetail(dispatchOrder.getData().getList().get(0));
                            } else {
                                showOrderList(dispatchOrder.getData().getList());
                            }
                        }
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_DISPATCH_ORDER_LIST" + e);
                }
            }
        });
    }

    private void goToOrderDetail(DispatchOrder.DataBean.ListBean listBean) {
        Intent intent = new Intent(TaskHomeActivity.this, OrderDetailActivity.class);
        // The detail screen is identified by order_card, and order_from is always "pc" on this
        // path.
        intent.putExtra("order_card", listBean.getOrder_card());
        intent.putExtra("order_from", "pc");
        startActivity(intent);
    }

    private void showOrderList(List<DispatchOrder.DataBean.ListBean> list) {
        // The names array is built in list order, so the index the dialog reports as which picks
        // the matching ListBean.
        String[] orderNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            orderNames[i] = list.get(i).getService_item_name();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskHomeActivity.this);
        builder.setTitle("选择一项服务接单");
        builder.setItems(orderNames, (dialog, which) -> {

            goToOrderDetail(list.get(which));
        });
        builder.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
