/*
 * Shows three order-list tabs, each page a fragment, under a toolbar with an up button. initView
 * links the TabLayout to the ViewPager. Every onResume builds new fragment and title lists and
 * sets a new FragmentPagerAdapter, whose titles the tabs then display. Position i pairs list entry
 * i with title i.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListActivity extends BaseActivity {
    private final String TAG = "WorkOrderListActivity->";
    AppContext ac;
    private ViewPager mViewPager;//定义ViewPager
    private List<Fragment> list;//定义一个集合存放Fragment
    private  List<String> titleList;//标题集合

    public WorkOrderListActivity() {
        ac = AppContext.getInstance();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource given to the base activity.
        return R.layout.activity_work_order_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置左上角有返回键
        getSupportActionBar().setHomeButtonEnabled(true);

        mViewPager = findViewById(R.id.my_viewPager); // 左右滑动部分
        TabLayout tableLayout = findViewById(R.id.my_sliding_tabs); // tab 页签标题。
        // The tabs are linked before the pager has an adapter and fill in once initViewPager sets
        // one.
        tableLayout.setupWithViewPager(mViewPager);// 绑定ViewPager

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the adapter and both lists are replaced each time the
        // screen comes back to the front.
        initViewPager();
    }

    //初始化ViewPager
    private void initViewPager() {
        //初始化ViewPager和页签
        list = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("服务中");
        titleList.add("完成订单");
        titleList.add("取消订单");
        // The order must match titleList: position 1, for example, yields WanChengFragment with
        // the second title.
        list.add(new FuWuZhongFragment());
        list.add(new WanChengFragment());
        list.add(new QuXiaoFragment());
        DalrotorLog.log_d(TAG, "initViewPager: " + list.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);//根据位置返回Fragment
            }



            @Override
            public int getCount() {
                return list.size();//获得Fragment的个数
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);//根据位置获得标题
            }
        });

    }
}
