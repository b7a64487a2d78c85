package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * An order in service (extras "id", its uuid, and "order"): the elder, start time, time spent and
 * services; 结束服务 ends it, taking it out of the phone's list of orders in service.
 */
public class ChooseServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicing_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hawk must be initialised before finishOrder reads or writes the list.
        Hawk.init(this).build();

        // The order comes serialized in the "order" extra. Its services are listed one per line.
        OrderBean order = (OrderBean) getIntent().getSerializableExtra("order");
        StringBuilder services = new StringBuilder();
        if (order.getList() != null) {
            for (OrderBean.ListBean service : order.getList()) {
                services.append(service.getServiceName()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_oldman_name)).setText(order.getOldManName());
        ((TextView) findViewById(R.id.tv_startTime)).setText(order.getStartTime());
        ((TextView) findViewById(R.id.tv_timing)).setText(TimeUtil.getTimeExpend(order.getStartTime(), TimeUtil.getCurrentTime()));
        ((TextView) findViewById(R.id.tv_services)).setText(services);
        findViewById(R.id.btn_finish).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("结束服务").setMessage("服务是否结束？")
                .setPositiveButton("结束", (d, w) -> finishOrder(getIntent().getStringExtra("id")))
                .setNegativeButton("取消", null).show());
    }

    private void finishOrder(String uuid) {
        // With no stored list, nothing is removed, but the screen still reports the service ended
        // and closes.
        List<OrderBean> list = Hawk.get("bed.order.list");
        if (list != null) {
            // The loop runs backwards so a removal doesn't shift the next entry past the index.
            // Every entry with this uuid goes.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (uuid.equals(list.get(i).getOrderUUID())) {
                    list.remove(i);
                }
            }
            // The changed list is put back so the removal is kept.
            Hawk.put("bed.order.list", list);
        }
        AppContext.showToast("服务已结束");
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
