package com.dalrotor.happiness2.home.bed;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedApply;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

/**
 * Home-bed orders: one tab per order status (BedServiceFragment) and the unpaid and paid bills.
 * The menu opens a new order, a custom service package, and, for an elder bound to the worker or
 * an abnormal bed event picked from a list, the information collection, the adaptation install
 * record and the closing of the event.
 */
public class BedActivity extends AppCompatActivity {

    static final String TAG = "BedActivity";
    /**
     * The order is the pager order: positions 0 to 3 are order statuses "1" to "4", 4 is the
     * unpaid bills and 5 the paid bills.
     */
    private static final String[] TITLES = {"待服务", "服务中", "已完成", "已取消", "未支付账单", "已支付账单"};

    /** The pager of the screen on show; changePage moves it. */
    private static ViewPager sPager;

    AppContext ac = AppContext.getInstance();

    /** Shows the page at index (0 waiting, 1 in service, ...). */
    public static void changePage(int index) {
        if (sPager != null) {
            sPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bed);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager pager = findViewById(R.id.vp_bed);
        TabLayout tabs = findViewById(R.id.tl_bed);
        // Keeps every page alive when off screen. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
        // the page on show is resumed.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position < 4) {
                    // Status is position + 1, e.g. position 0 gives "1", 待服务.
                    return BedServiceFragment.orderStatus(String.valueOf(position + 1));
                }
                return position == 4 ? new WBillListFragment() : new YBillListFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabs.setupWithViewPager(pager);
        // Published only after the adapter is set, so changePage never moves an empty pager.
        sPager = pager;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it is still this screen's pager, so a newer BedActivity that has
        // taken over keeps its own.
        if (sPager == findViewById(R.id.vp_bed)) {
            sPager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bed_orders, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.bed_new_order) {
            startActivity(new Intent(this, NewBedOrderActivity.class));
        } else if (id == R.id.bed_set_meal) {
            startActivity(new Intent(this, CustomSetMealActivity.class));
        } else if (id == R.id.bed_collect) {
            chooseOldman(CollectInforActivity.class);
        } else if (id == R.id.bed_reform) {
            chooseOldman(ReformActivity.class);
        } else if (id == R.id.bed_abnormal) {
            chooseAbnormal();
        }
        // The item is still passed to super even when handled here.
        return super.onOptionsItemSelected(item);
    }

    /** The elders bound to the worker; the one chosen opens the screen with extra "oldman". */
    private void chooseOldman(Class<?> screen) {
        // Uses the worker id under "user.user_id", not the time-bank one.
        OkHttpUtils.post().url(HttpApi.BED_GET_MY_OLDMAN())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (!succeeded(response)) {
                    return;
                }
                List<BedApply.DataBean.ListBean> list = new Gson().fromJson(response, BedApply.class).getData().getList();
                // names keeps the order of list, so the index picked in the dialog is the index
                // into list.
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = list.get(i).getOldman_name();
                }
                choose("选择老人", names, which -> startActivity(new Intent(BedActivity.this, screen)
                        .putExtra("oldman", list.get(which))));
            }
        });
    }

    /** The abnormal bed events; the one chosen opens FinishOrderActivity (extra "orderData"). */
    private void chooseAbnormal() {
        OkHttpUtils.post().url(HttpApi.GET_ABNORMAL_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                if (!succeeded(response)) {
                    return;
                }
                List<Abnormal.DataBean.ListBean> list = new Gson().fromJson(response, Abnormal.class).getData().getList();
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    // Each label is the elder's name and the event type, joined by a space.
                    names[i] = list.get(i).getOldman_name() + " " + list.get(i).getType_name();
                }
                choose("异常事件", names, which -> startActivity(new Intent(BedActivity.this, FinishOrderActivity.class)
                        .putExtra("orderData", list.get(which))));
            }
        });
    }

    private interface Chosen {
        void on(int which);
    }

    private void choose(String title, String[] names, Chosen chosen) {
        // An empty list gives a toast instead of a dialog with no items.
        if (names.length == 0) {
            AppContext.showToast("暂无数据");
            return;
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(names, (d, which) -> chosen.on(which))
                .setNegativeButton("关闭", null).show();
    }

    /** Whether the answer has code 200; a refusal is shown. */
    private static boolean succeeded(String response) {
        try {
            JSONObject object = new JSONObject(response);
            DalrotorLog.log_d(TAG, "onResponse: " + object);
            if (object.getInt("code") != 200) {
                AppContext.showToast(object.getString("msg"));
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
