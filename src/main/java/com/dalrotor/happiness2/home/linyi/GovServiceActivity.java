package com.dalrotor.happiness2.home.linyi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Government-purchase service orders: one GovServiceFragment tab per order status (1 waiting,
 * 2 in service, 3 finished, 4 cancelled, as GovOrderAdapter shows them). Extra "type" is the
 * order type the fragments send on the LINYI route (0: the plain government orders). The menu
 * opens a new order.
 */
public class GovServiceActivity extends AppCompatActivity {

    /**
     * The tab at index i asks for status i + 1, so this array's order must follow the status
     * numbers 1 to 4.
     */
    private static final String[] TITLES = {"待服务", "服务中", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_service);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Passed to every tab's fragment. Missing means 0, the plain government orders.
        int type = getIntent().getIntExtra("type", 0);
        ViewPager pager = findViewById(R.id.vp_gov);
        TabLayout tabs = findViewById(R.id.tl_gov);
        // A limit of 4 keeps all four status fragments alive, so swiping does not recreate them or
        // reload their lists.
        pager.setOffscreenPageLimit(TITLES.length);
        // With this behavior only the visible tab is resumed; the others stay started, not
        // resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 becomes status "1" (待服务). Position 2 becomes "3" (已完成).
                return GovServiceFragment.orderStatus(String.valueOf(position + 1), type);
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.gov_new_order, 0, "新增订单");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.gov_new_order) {
            startActivity(new Intent(this, NewGovOrderActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
