package com.dalrotor.happiness2.home.peikanbing;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The worker's own accompany orders in tabs: under way, finished, cancelled.
 */
public class PKBOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ViewPager viewPager = findViewById(R.id.viewpager);
        QrServiceHomeActivity.MyPagerAdapter adapter = new QrServiceHomeActivity.MyPagerAdapter(getSupportFragmentManager());
        // Together the three filters cover statuses 1 to 9, each in one tab only. A status outside
        // these lists appears in no tab.
        adapter.addFragment(PKBDetailFragment.orderStatus("1,2,3,4,5,6"), "进行中");
        adapter.addFragment(PKBDetailFragment.orderStatus("7"), "已完成");
        adapter.addFragment(PKBDetailFragment.orderStatus("8,9"), "已取消");
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs does not
        // rebuild the lists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
