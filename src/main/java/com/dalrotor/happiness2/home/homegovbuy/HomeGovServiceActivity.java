package com.dalrotor.happiness2.home.homegovbuy;

import android.os.Bundle;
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
 * Family government-purchase orders: one GovServiceFragment tab per order_status (1 to serve,
 * 2 finished, 3 cancelled, as GovOrderAdapter shows them).
 */
public class HomeGovServiceActivity extends AppCompatActivity {

    /**
     * Tab i loads order_status i + 1, so these titles must stay in status order: 1 to serve, 2
     * finished, 3 cancelled.
     */
    private static final String[] TITLES = {"待服务", "已完成", "已取消"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gov_service);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager pager = findViewById(R.id.vp_gov);
        TabLayout tabs = findViewById(R.id.tl_gov);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild their
        // fragments. Only the visible one is resumed.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 asks for status "1", position 2 for status "3".
                return GovServiceFragment.orderStatus(String.valueOf(position + 1));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
