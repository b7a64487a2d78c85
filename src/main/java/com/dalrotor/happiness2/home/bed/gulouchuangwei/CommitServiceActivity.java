package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * Starts the bed order chosen in TestActivity (Hawk "bed_order"): the elder is looked up by the
 * card number typed, and 开始服务 keeps the order, with the worker, elder and start time, in the
 * phone's list of orders in service (Hawk "bed.order.list"), shown below (ServicingFragment).
 */
public class CommitServiceActivity extends AppCompatActivity {

    private final AppContext ac = AppContext.getInstance();
    /**
     * Null when no order was chosen, and again after one is started.
     */
    private OrderBean order;
    /**
     * The last elder found by card. It is set only on a 200 response.
     */
    private OldmanInfoByCard.DataBean oldman;
    private TextView tvOldman;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_service);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hawk must be initialised before "bed_order" is read.
        Hawk.init(this).build();

        // The order chosen in TestActivity, or null when none is stored.
        order = Hawk.get("bed_order");
        StringBuilder names = new StringBuilder("已选服务：");
        if (order != null && order.getList() != null) {
            for (OrderBean.ListBean service : order.getList()) {
                names.append(service.getServiceName()).append(" ");
            }
        }
        ((TextView) findViewById(R.id.tv_services)).setText(names);
        tvOldman = findViewById(R.id.tv_oldman);
        EditText etCard = findViewById(R.id.et_card);
        Button btFind = findViewById(R.id.bt_find);
        // The card is trimmed. An empty card is refused before any request goes out.
        btFind.setOnClickListener(v -> findOldman(etCard.getText().toString().trim()));
        Button btCommit = findViewById(R.id.bt_commit);
        btCommit.setOnClickListener(v -> commit());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, so changes made elsewhere, such as ending an order in
        // ChooseServiceActivity, show here.
        showServicing();
    }

    private void showServicing() {
        // A fresh fragment each time, committed now, so the list is current when this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_servicing, new ServicingFragment()).commitNow();
    }

    private void findOldman(String card) {
        if (TextUtils.isEmpty(card)) {
            AppContext.showToast("请输入老人卡号");
            return;
        }
        OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + card, "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // On a failed lookup the previous elder stays chosen, along with its text.
                    if (object.getInt("code") == 200) {
                        oldman = new Gson().fromJson(response, OldmanInfoByCard.class).getData();
                        tvOldman.setText(oldman.getName() + " " + oldman.getId_card());
                    } else {
                        AppContext.showToast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void commit() {
        if (order == null) {
            AppContext.showToast("你还没有选择任何服务");
            return;
        }
        if (oldman == null) {
            AppContext.showToast("请先查询老人");
            return;
        }
        // A new uuid for each start. Ending the order finds it by this uuid.
        order.setOrderUUID(UUID.randomUUID().toString());
        order.setOldManCardID(oldman.getId_card());
        order.setOldManName(oldman.getName());
        // Time spent in service is measured from this moment.
        order.setStartTime(TimeUtil.getCurrentTime());
        // userName holds the worker's user id.
        order.setUserName(ac.getProperty("user.user_id"));
        List<OrderBean> list = Hawk.get("bed.order.list");
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(order);
        Hawk.put("bed.order.list", list);
        // The chosen order is deleted and the field cleared, so pressing again asks for a new
        // choice instead of starting it twice.
        Hawk.delete("bed_order");
        order = null;
        AppContext.showToast("服务已开始");
        // Refreshes the list so the order just started shows up.
        showServicing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
