/*
 * Shows a two-column grid of four food-safety entries and opens the activity class stored on
 * whichever entry is tapped. onCreate sets up the toolbar with an up button, attaches the grid
 * layout and a scroll listener, then builds the entries and the adapter. Each time the scroll
 * state changes, the first visible child's adapter position and top offset are saved in
 * lastPosition and lastOffset. onResume scrolls back to that pair, so returning from an opened
 * entry keeps the grid where it was.
 */
package com.dalrotor.happiness2.home.foodsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.HomeAdapter;
import com.dalrotor.happiness2.home.HomeItem;
import com.dalrotor.happiness2.home.foodsafe.chufangliuyang.LiuYangActivity;
import com.dalrotor.happiness2.home.foodsafe.chufangxiaodu.XiaoDuActivity;
import com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha.ShuiDianQiActivity;
import com.dalrotor.happiness2.home.foodsafe.youyanguandao.GuanDaoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FoodSafeActivity extends AppCompatActivity {
    /**
     * Filled once in initData; the click handler indexes it with the adapter position, so its
     * order must match the adapter's rows.
     */
    private List<HomeItem> dataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * The defaults of position 0 and offset 0 mean the first onResume, which runs before any
     * scrolling, simply shows the top of the grid.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    HomeAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_control);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if the toolbar did not become an action bar; the next line
        // relies on this.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mRecyclerView = findViewById(R.id.home_recycler);
        // GridLayoutManager extends LinearLayoutManager, which is what lets the save and restore
        // methods cast to LinearLayoutManager.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Saves the position on every state change, including when a fling settles to
                // idle.
                if (recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollToPosition();
    }

    private void initData() {
        dataList.add(new HomeItem("油烟管道月度清洁表", R.drawable.item_youyan,
                GuanDaoActivity.class));
        dataList.add(new HomeItem("留样记录表", R.drawable.item_samples,
                LiuYangActivity.class));
        dataList.add(new HomeItem("水电气列表", R.drawable.item_shuidianqi,
                ShuiDianQiActivity.class));
        dataList.add(new HomeItem("消毒记录列表", R.drawable.item_xiaodu,
                XiaoDuActivity.class));
        adapter = new HomeAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        // The adapter holds the same entries, so tapping position n launches dataList.get(n)'s
        // class.
        adapter.setOnItemClickLitener((view, position) -> {
            Intent intentOne = new Intent(FoodSafeActivity.this,
                    dataList.get(position).getCurrentClass());
            startActivity(intentOne);
        });
    }


    /**
     * Child 0 is the top-left visible cell, and getTop is negative when it is partly scrolled off:
     * it is -40 when 40 px are hidden, and restoring with that offset puts the cell back in the
     * same spot. With no children the previous values are kept.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    private void scrollToPosition() {
        // lastPosition is never set negative here, so in practice the guard only protects against
        // a missing layout manager.
        if (mRecyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; the event still goes to super, and the method returns
        // super's result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
