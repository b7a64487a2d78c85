/*
 * Screen where a radar device number is typed and a fall alarm request is sent for it. A chooser
 * dialog stores one of two targets in type, and go maps that choice to POST_RADAR_FALL or
 * POST_RADAR_FALL_ZHXYLY. Clicks on bt_baojing reach go through the ButterKnife binding. The
 * request carries from=app and radar_id; the server's msg is shown as a toast, and failures are
 * only logged.
 */
package com.dalrotor.happiness2.home.Service;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RadarActivity extends BaseActivity {

    /**
     * Rebuilt on every send from the current text, so it never carries an older device number.
     */
    Map<String, String> map;
    @BindView(R.id.et_leidabosebeihao)
    EditText etLeidabosebeihao;
    @BindView(R.id.bt_baojing)
    Button btBaojing;
    @BindView(R.id.bt_type)
    Button btType;

    /**
     * Starts at 0, so sending without opening the chooser uses POST_RADAR_FALL.
     */
    private int type = 0;

    /**
     * ButterKnife binds this method to bt_baojing clicks.
     */
    @OnClick(R.id.bt_baojing)
    public void onClick() {
        go();

    }

    @Override
    protected void initView() {
        // The layout's Toolbar becomes the action bar, which is why getSupportActionBar is not
        // null on the next lines.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks the views up in the activity's window, so it only finds them once
        // the layout has been set.
        ButterKnife.bind(this);
        btType = (Button) findViewById(R.id.bt_type);
        btType.setOnClickListener(view -> {
            setType();
        });
    }

    private void setType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RadarActivity.this);
        builder.setTitle("请选择路径");

        String[] items = {"鼓楼政务", "智慧型养老院"};
        // which is the index into items, so 0 and 1 match the two labels in order; each case
        // stores the route and shows the chosen label on the button.
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0:
                    type = 0;
                    btType.setText("鼓楼政务");
                    break;
                case 1:
                    type = 1;
                    btType.setText("智慧型养老院");
                    break;
            }
        });

        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void go() {
        // An empty device number shows a toast and sends nothing.
        if (TextUtils.isEmpty(etLeidabosebeihao.getText().toString())) {
            AppContext.showToast("请输入设备号");
            return;
        }


        map = MathUtil.getParams(
                "from=app",
                "radar_id=" + etLeidabosebeihao.getText().toString());

        // url gets the first route before the switch, so it has a value even if type is neither 0
        // nor 1; for example, type 1 switches it to POST_RADAR_FALL_ZHXYLY.
        String url = HttpApi.POST_RADAR_FALL();
        switch (type) {
            case 0:
                url = HttpApi.POST_RADAR_FALL();
                break;
            case 1:
                url = HttpApi.POST_RADAR_FALL_ZHXYLY();
                break;

        }
        DalrotorLog.log_d(TAG, "POST_RADAR_FALL type: " + type + " ; url: " + url);

        OkHttpUtils.get().url(url)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged, so the user sees no message.
                DalrotorLog.log_d(TAG, "POST_RADAR_FALL onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_RADAR_FALL onResponse: " + object);
                    // The server's msg is shown whatever the result; a reply that is not JSON or
                    // has no msg is printed instead.
                    AppContext.showToast(object.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Supplies activity_radar as this screen's layout through the BaseActivity hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_radar;
    }

    @Override
    protected void initData() {

    }
}
