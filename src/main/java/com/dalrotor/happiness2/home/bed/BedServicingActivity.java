package com.dalrotor.happiness2.home.bed;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.utils.MathUtil;

/** One home-bed order (extra "order"): its elder, item, number, address, times and note. */
public class BedServicingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed_servicing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order comes serialized in the "order" extra. Every field shown is read from it, and
        // nothing is sent back.
        BedOrder.DataBean.ListBean order = (BedOrder.DataBean.ListBean) getIntent().getSerializableExtra("order");
        // The photo path is appended to AppContext.HOST. The person placeholder shows while the
        // image loads.
        Glide.with(this).load(AppContext.HOST + order.getPhoto_path())
                .placeholder(R.drawable.ic_person_black).into((ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(order.getOldman_name());
        ((TextView) findViewById(R.id.tv_item_name)).setText(order.getService_item_name());
        ((TextView) findViewById(R.id.tv_order_number)).setText(order.getOrder_card());
        ((TextView) findViewById(R.id.tv_address)).setText(order.getAddress());
        ((TextView) findViewById(R.id.tv_add_time)).setText(MathUtil.TimeStamp2Date(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        // The start time is set only when the order has one. Otherwise the layout's own text
        // stays.
        if (order.getStart_service_time() != null) {
            ((TextView) findViewById(R.id.tv_start_time)).setText(MathUtil.TimeStamp2Date(order.getStart_service_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        ((TextView) findViewById(R.id.tv_note)).setText(order.getNote());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back, and the default handling still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
