/*
 * Screen with a toolbar, image and text fields for an order's details, and start and cancel
 * buttons. The overridden hooks supply the layout id and set up the toolbar with an up button. The
 * event and data hooks are empty, so nothing here fills the text views. Button taps only show a
 * toast.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.work;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;

public class StartWorkActivity extends BaseActivity {

    @BindView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_xiadanshijian)
    TextView tvXiadanshijian;
    @BindView(R.id.tv_qianyuejigou)
    TextView tvQianyuejigou;
    @BindView(R.id.tv_qianyueyishen)
    TextView tvQianyueyishen;
    @BindView(R.id.tv_item)
    TextView tvItem;
    @BindView(R.id.tv_shangmenrenyuan)
    TextView tvShangmenrenyuan;
    @BindView(R.id.tv_zhuyijigou)
    TextView tvZhuyijigou;
    @BindView(R.id.tv_zhuyirenyuan)
    TextView tvZhuyirenyuan;
    @BindView(R.id.bt_start)
    Button btStart;
    @BindView(R.id.bt_quxiao)
    Button btQuxiao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_work;
    }

    @Override
    protected void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_start, R.id.bt_quxiao})
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by id; StartWorkActivity_ViewBinding
        // routes their clicks here.
        switch (view.getId()) {
            case R.id.bt_start:
                AppContext.showToast("开始服务");
                break;
            case R.id.bt_quxiao:
                AppContext.showToast("取消服务");
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding fills the @BindView fields and attaches the click listeners through
        // StartWorkActivity_ViewBinding, searching the window's decor view; until this call
        // returns the fields are null.
        ButterKnife.bind(this);
    }
}
