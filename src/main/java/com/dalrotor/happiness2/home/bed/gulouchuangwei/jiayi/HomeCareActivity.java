/*
 * Menu screen with four rows, each opening one screen: the list of all elderly people, the work
 * order list, the screen for binding an elderly person, and the signing agreement. The rows and
 * toolbar are looked up after setContentView, and each row gets a click listener that starts its
 * activity with no extras. The toolbar's home arrow acts as back.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.AllOldmanListActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older.BangDingOlderActivity;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work.WorkOrderListActivity;

public class HomeCareActivity extends AppCompatActivity {


    /**
     * Filled in onCreate from activity_home_care; they are null before setContentView runs.
     */
    LinearLayout lyLaoRen;
    LinearLayout lyGongDan;
    LinearLayout lyBagnDing;
    LinearLayout lyQianYue;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_care);

        toolbar = findViewById(R.id.toolbar);
        lyGongDan = findViewById(R.id.hc_my_gongdanliebiao);
        lyBagnDing = findViewById(R.id.hc_my_bangdinglaoren);
        lyLaoRen = findViewById(R.id.hc_my_laorenleibiao);
        lyQianYue = findViewById(R.id.hc_my_qianyuexuzhi);

        // The toolbar must be installed as the action bar before getSupportActionBar is used on
        // the next lines.
        setSupportActionBar(toolbar);
        //显示默认的navigationButton
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each tap starts a new activity on top of this one, so back returns here.
        lyLaoRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeCareActivity.this, AllOldmanListActivity.class));
            }
        });

        lyGongDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeCareActivity.this, WorkOrderListActivity.class));
            }
        });

        lyBagnDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeCareActivity.this, BangDingOlderActivity.class));
            }
        });

        lyQianYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeCareActivity.this, QianYueXuZhiActivity.class));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like the back key. Every item still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
