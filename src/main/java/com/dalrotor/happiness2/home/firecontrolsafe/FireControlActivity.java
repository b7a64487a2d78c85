/*
 * Shows the fire-safety menu as a two-column grid of seven entries, and tapping an entry opens its
 * own record screen. onCreate sets up the toolbar and the grid, attaches a scroll listener that
 * stores the top item and its pixel offset in lastPosition and lastOffset, then fills the list and
 * the adapter. onResume reads those two fields back and scrolls the grid to the place the user
 * left, so returning from a record screen keeps the position.
 */
package com.dalrotor.happiness2.home.firecontrolsafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.HomeAdapter;
import com.dalrotor.happiness2.home.HomeItem;
import com.dalrotor.happiness2.home.firecontrolsafe.anquanhuodong.AnQuanActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.exam.FireExamineActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.fanghuoxuncha.FangHuoActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.miehuoqiyuejian.MHQYJActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.shuidianxianlu.XianLuActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian.XFSYJActivity;
import com.dalrotor.happiness2.home.firecontrolsafe.yanganbaojing.YanGanActivity;

import java.util.ArrayList;
import java.util.List;

public class FireControlActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private final List<HomeItem> dataList = new ArrayList<>();
    /**
     * Starts at item 0 with no offset, so the first onResume scroll lands at the top of the grid.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;
    HomeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_control);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.home_recycler);

        // GridLayoutManager is a subclass of LinearLayoutManager, which is what lets
        // getPositionAndOffset and scrollToPosition cast it and use its position methods.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
        // The order of these adds is the grid order, and the click handler finds the target screen
        // by that same index, so moving an entry here moves both its tile and its destination.
        dataList.add(new HomeItem("烟感报警器检查记录", R.drawable.item_yangan, YanGanActivity.class));
        dataList.add(new HomeItem("消防安全活动记录", R.drawable.item_anquanhuodong, AnQuanActivity.class));
        dataList.add(new HomeItem("水电线路检查记录", R.drawable.item_xianlu, XianLuActivity.class));
        dataList.add(new HomeItem("消防栓检查记录", R.drawable.item_xiaofangshuan, XFSYJActivity.class));
        dataList.add(new HomeItem("防火巡查记录", R.drawable.item_fanghuoxuncha, FangHuoActivity.class));
        dataList.add(new HomeItem("灭火器检测记录", R.drawable.item_miehuoqi, MHQYJActivity.class));
        dataList.add(new HomeItem("消防栓照片记录", R.drawable.item_anquanjiancha, FireExamineActivity.class));
        adapter = new HomeAdapter(dataList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // position is the adapter index, which matches dataList because the adapter was
                // built from this same list.
                startActivity(new Intent(FireControlActivity.this, dataList.get(position).getCurrentClass()));
            }
        });
    }


    // Remembers the first visible item and its offset so the scroll position survives onResume
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Child 0 is the first view laid out, and it can be partly scrolled off the top, which
        // makes its top negative; for example, if item 4 sits 30 px above the edge, lastOffset
        // becomes -30 and lastPosition 4.
        View topView = layoutManager.getChildAt(0);
        // With no children laid out yet, the previous values are kept.
        if (topView != null) {
            lastOffset = topView.getTop();
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    private void scrollToPosition() {
        // scrollToPositionWithOffset places the top of item lastPosition at lastOffset from the
        // list's top edge, so the earlier -30 example restores the same partial scroll.
        if (mRecyclerView.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press;
        // super still runs and its return value is passed on.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
