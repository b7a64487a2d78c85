/*
 * Hosts the order screen: a toolbar with an up button and a ViewPager of four DetailFragment pages
 * tied to a TabLayout, one page per group of service status codes. setupViewPager fills the
 * adapter before setupWithViewPager links the tabs, so the tabs follow the pages in the order they
 * were added.
 */
package com.dalrotor.happiness2.task;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.android.material.tabs.TabLayout;

public class MyOrderActivity extends AppCompatActivity {
    TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Uses the adapter class nested in OrderActivity; pages appear in the order addFragment is
     * called.
     */
    OrderActivity.MyPagerAdapter adapter;
    private final String TAG  = "MyOrderActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //添加返回按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("服务中"));
        tabLayout.addTab(tabLayout.newTab().setText("未服务"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        tabLayout.addTab(tabLayout.newTab().setText("取消退回"));
        tabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * 设置适配器参数
     */
    private void setupViewPager(ViewPager viewPager) {
        DalrotorLog.log_d(TAG, "setupViewPager");
        adapter = new OrderActivity.MyPagerAdapter(getSupportFragmentManager());
        // Page order maps to status codes "2", "1", "3" and the combined "4,5,6,7,8,9", each sent
        // as is in that page's request.
        adapter.addFragment(DetailFragment.orderStatus("2"), "服务中");
        adapter.addFragment(DetailFragment.orderStatus("1"), "未服务");
        adapter.addFragment(DetailFragment.orderStatus("3"), "已完成");
        adapter.addFragment(DetailFragment.orderStatus("4,5,6,7,8,9"), "取消退回");

        // Keeps one page on each side of the current one alive, so neighbouring pages are created
        // and can start their own requests before they are shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);//给ViewPager设置适配器

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key; the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
