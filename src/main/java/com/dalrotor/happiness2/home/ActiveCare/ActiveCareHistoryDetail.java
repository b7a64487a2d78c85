package com.dalrotor.happiness2.home.ActiveCare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.ActiveCareHistoryInfo;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;

/**
 * One care record (extra "data": a bundle holding it): when, where, what was done and its photo,
 * which opens full size.
 */
public class ActiveCareHistoryDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_care_history_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Same extra layout as ActiveCareHistory: a bundle under "data" whose "data" entry is the
        // record.
        ActiveCareHistoryInfo.DataBean record =
                (ActiveCareHistoryInfo.DataBean) getIntent().getBundleExtra("data").getSerializable("data");
        ((TextView) findViewById(R.id.tv_time)).setText(MathUtil.TimeStamp2Date(record.getAdd_time(), "yyyy-MM-dd HH:mm:ss"));
        ((TextView) findViewById(R.id.tv_address)).setText(record.getAddress());
        ((TextView) findViewById(R.id.tv_content)).setText(record.getContext());
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        // Without a photo path, the image is hidden and gets no click handler.
        if (TextUtils.isEmpty(record.getOriginal_photopath())) {
            ivPhoto.setVisibility(View.GONE);
            return;
        }
        // The server path is appended to HOST as plain text, so between them they must supply
        // exactly one separator.
        String url = AppContext.HOST + record.getOriginal_photopath();
        Glide.with(this).load(url).into(ivPhoto);
        ivPhoto.setOnClickListener(v -> {
            Intent intent = new Intent(this, BigImage.class);
            // BigImage receives the full url, not the server path.
            intent.putExtra("photo", url);
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
