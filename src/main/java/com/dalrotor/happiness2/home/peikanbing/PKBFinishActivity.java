/*
 * Screen shown after an order is finished. On creation it posts status 2 to the status endpoint
 * and, on a 200 reply, stops location updates through PKBHomeActivity. Its three buttons return to
 * PKBHomeActivity, post status 1 and restart location updates before closing, or pass the "id"
 * extra to JieDanActivity.postEvaluate. A reply with any other code shows its "msg" field as a
 * toast, while network errors are only logged.
 */
package com.dalrotor.happiness2.home.peikanbing;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PKBFinishActivity extends AppCompatActivity {

    static final String TAG = "PKBFinishActivity";
    /**
     * Application context used to read the current user's id for each status request.
     */
    AppContext ac = AppContext.getInstance();

    @BindView(R.id.bt_back_to_home)
    Button mBtBackToHome;
    @BindView(R.id.bt_continue)
    Button mBtContinue;
    @BindView(R.id.bt_evaluate)
    Button mBtEvaluate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkbfinish);
        // Must follow setContentView, because binding looks the three buttons up in the window's
        // views and fails if they are not yet inflated.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Runs on every creation of the activity, so a recreated activity, for example after
        // rotation, posts status 2 again.
        stopTakeOrder();
        mBtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and then starts a new home activity, rather than returning to
                // an existing one.
                finish();
                startActivity(new Intent(PKBFinishActivity.this, PKBHomeActivity.class));
            }
        });
        mBtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTakeOrder();
            }
        });
        mBtEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluate();
            }
        });
    }

    private void evaluate() {
        JieDanActivity.postEvaluate(getIntent().getStringExtra("id"),this);
    }

    /**
     * Posts status=1 for the current user; only a 200 code closes this screen and restarts
     * location updates, otherwise the server's message is shown as a toast and the screen stays
     * open.
     */
    private void startTakeOrder() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.PKB_POST_STATUS());
        postFormBuilder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=1")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that is not JSON or lacks "code" or "msg" is caught and printed, and no
                // message is shown.
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + jsRet);
                    int code = jsRet.getInt("code");
                    if (code == 200) {
                        finish();
                        PKBHomeActivity.startUpdateLocation(PKBFinishActivity.this);
                    } else {
                        AppContext.showToast(jsRet.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Counterpart of startTakeOrder with status=2; on success it stops location updates but leaves
     * the screen open.
     */
    private void stopTakeOrder() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.PKB_POST_STATUS());
        postFormBuilder.params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "status=2")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsRet = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "PKB_SEARCH_USER: " + jsRet);
                    int code = jsRet.getInt("code");
                    if (code == 200) {
                        PKBHomeActivity.stopUpdateLocation(PKBFinishActivity.this);
                    } else {
                        AppContext.showToast(jsRet.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts like the back key, and the call still falls through to
            // the superclass.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
