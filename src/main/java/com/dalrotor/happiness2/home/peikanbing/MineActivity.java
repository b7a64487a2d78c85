/*
 * Shows the logged-in user's profile page. onCreate binds the views, fills the avatar and name
 * from the stored login user, requests the order count and income from the server, and sets click
 * handlers that open other screens. The order row and the order number both open the order list,
 * the income opens the flow list, the withdraw text opens withdrawal and the message row opens
 * notices. The network reply writes straight into the bound text views.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends AppCompatActivity {

    static final String TAG = "MineActivity";

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_withdraw_cash)
    TextView tvWithdrawCash;

    /**
     * Read once in onCreate from the shared AppContext; the page expects a logged-in user, and the
     * code does not check for null before reading its data.
     */
    LoginUser user;

    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;

    /**
     * Shared application context, used here to read the stored user id for the count request.
     */
    AppContext ac = AppContext.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Must run right after setContentView and before any bound field is used; the click
        // listeners and the Glide target below all read these fields.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        //显示返回
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        user = AppContext.getInstance().getLoginUser();

        // The avatar URL is AppContext.HOST followed by the user's photo path.
        // FileUtil.getRandomAvatar gives the image shown while loading, and
        // CropCircleTransformation crops the loaded image to a circle.
        Glide.with(this)
                .load(AppContext.HOST + user.getData().getPhoto())
                .placeholder(FileUtil.getRandomAvatar(this))
                .transform(new CropCircleTransformation())
                .into(ivAvatar);
        tvName.setText(user.getData().getName());
        // Runs before the listeners are set, but the reply arrives on its callback later, so the
        // counts appear only once the request finishes.
        initData();
        mLlOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineActivity.this, PKBOrderActivity.class));
            }
        });

        mLlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineActivity.this, PKBNoticeListActivity.class));
            }
        });
        tvOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineActivity.this, PKBOrderActivity.class));
            }
        });

        tvIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineActivity.this, PKBFLOWActivity.class));
            }
        });
        tvWithdrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MineActivity.this, WithDrawActivity.class));
            }
        });
    }

    /**
     * Posts from=app and the stored user id to the user count endpoint. On success it parses the
     * reply once as JSONObject to check code and again with Gson into UserCount to read money and
     * count. Failures are only logged and leave the fields as they were.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .url(HttpApi.PKB_GET_USER_COUNT())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + jsonObject);
                            // Only code 200 updates the views; any other code is logged above and
                            // otherwise ignored.
                            if (jsonObject.getInt("code") == 200) {

                                UserCount userCount = new Gson().fromJson(response, UserCount.class);

                                tvIncome.setText(userCount.getData().getMoney());
                                tvOrderNumber.setText(userCount.getData().getCount());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, turned on in onCreate, reports android.R.id.home and is handled
        // as a back press; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
