/*
 * Shows a two-column grid of detail screens for one elderly resident, and each tile opens its
 * screen with the same resident record. onCreate binds the views, reads the record from the
 * "oldman" extra and sets up the toolbar with an up button. It then builds the fixed tile list and
 * attaches an adapter whose convert fills each tile and sets its click handler.
 * onOptionsItemSelected turns the toolbar home button into back navigation.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.baseAdapter.CommonAdapter;
import com.dalrotor.happiness2.basic.baseAdapter.base.ViewHolder;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.home.HomeItem;
import com.dalrotor.happiness2.home.bed.oldmaninfo.BaseInfoActivity;
import com.dalrotor.happiness2.home.bed.oldmaninfo.BodyInfoListActivity;
import com.dalrotor.happiness2.home.bed.oldmaninfo.DiseaseInfoActivity;
import com.dalrotor.happiness2.home.bed.oldmaninfo.EconomyInfoActivity;
import com.dalrotor.happiness2.home.bed.oldmaninfo.FamilyInfoActivity;
import com.dalrotor.happiness2.home.bed.oldmaninfo.RemarkInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class InfoHomeTwoActivity extends AppCompatActivity {
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    List<HomeItem> list;
    BedOldman.DataBean.ListBean listBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_home);
        ButterKnife.bind(this);
        // The record is forwarded unchanged to every tile's screen; if the extra is absent this is
        // null and each screen receives null.
        listBean = (BedOldman.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        // getSupportActionBar returns the toolbar's action bar only after this call, so the two
        // calls below must stay after it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.setTitle("居家老人信息管理");
        // Insertion order is tile order: with two columns the seven tiles fill three full rows and
        // put the last tile alone on a fourth row.
        list = new ArrayList<>();
        list.add(new HomeItem("基本信息", R.drawable.ic_base, BaseInfoActivity.class));
        list.add(new HomeItem("病史信息", R.drawable.ic_bingshi, DiseaseInfoActivity.class));
        list.add(new HomeItem("亲属信息", R.drawable.ic_family, FamilyInfoActivity.class));
        list.add(new HomeItem("经济信息", R.drawable.ic_money, EconomyInfoActivity.class));
        list.add(new HomeItem("其他信息", R.drawable.ic_remark, RemarkInfoActivity.class));
        list.add(new HomeItem("体检表", R.drawable.ic_remark, BodyInfoListActivity.class));
        list.add(new HomeItem("家医服务记录", R.drawable.ic_remark, JiaYiFuWuJiLuListActivity.class));
        rvHome.setLayoutManager(new GridLayoutManager(this,2));
        rvHome.setAdapter(new CommonAdapter<HomeItem>(this,R.layout.home_layout_item,list) {
            @Override
            protected void convert(ViewHolder holder, final HomeItem item, int position) {
                holder.setText(R.id.item_recycler,item.getName());
                holder.setImageResource(R.id.item_picture,item.getPicId());
                // The listener is set on every bind because holders are recycled; it captures the
                // item bound at this position.
                holder.itemView.setOnClickListener(v -> {
                    startActivity(new Intent(InfoHomeTwoActivity.this,item.getCurrentClass())
                    .putExtra("oldman",listBean));
                });
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        // The superclass result is returned even after the home button has been handled.
        return super.onOptionsItemSelected(item);
    }

}
