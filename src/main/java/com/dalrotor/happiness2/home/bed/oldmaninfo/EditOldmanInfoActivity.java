package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedOldman;
import com.dalrotor.happiness2.basic.bean.NewServiceItem;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * What the elder record editors share: the elder (extra "oldman") and worker, requests whose
 * answers the screen fills its form from, and 保存 in the toolbar, which sends what the screen's
 * checkParams hands to checkParam to the address setUrl named.
 */
public abstract class EditOldmanInfoActivity extends AppCompatActivity {

    /** An answer with code 200, as its whole JSON text. */
    interface Callback<T> {
        void onResult(T result);
    }

    /**
     * The subclass's simple name, so logs show which screen made the request.
     */
    protected String TAG = getClass().getSimpleName();
    protected Context context;
    protected String oldman_id;
    protected String user_id;
    Toolbar toolbar;

    /**
     * Set by the subclass in init. Save posts here.
     */
    private String url;
    /**
     * Built anew on each save. checkParam writes into it, so it may only be called from within
     * checkParams.
     */
    private Map<String, String> params;
    private Unbinder unbinder;

    /** The screen's layout (with a toolbar). */
    abstract int contentView();

    /** Puts the form's values with checkParam. */
    protected abstract void checkParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(contentView());
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra leaves oldman_id as "" instead of failing here.
        BedOldman.DataBean.ListBean oldman = (BedOldman.DataBean.ListBean) getIntent().getSerializableExtra("oldman");
        oldman_id = oldman == null ? "" : oldman.getOldman_id();
        user_id = AppContext.getInstance().getProperty("user.user_id");
        // Runs last, so subclasses can use the bound views, oldman_id and user_id in their
        // requests.
        init();
    }

    /** Loads the form; a screen names its save address here with setUrl. */
    void init() {
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    void setUrl(String url) {
        this.url = url;
    }

    /** Sends the value (as text) under the key; a value not set (null) is left out. */
    void checkParam(String key, Object value) {
        if (value != null) {
            // toString turns an Editable into its text, so EditText contents can be passed
            // directly.
            params.put(key, value.toString());
        }
    }

    /**
     * Posts the key=value pairs. The callback runs only on code 200 and gets the whole answer
     * text, which it parses again itself. Other codes show msg, network errors show a toast, and
     * unparseable answers are only printed.
     */
    void request(String url, Callback<String> callback, String... keyValues) {
        OkHttpUtils.post().url(url).params(MathUtil.getParams(keyValues)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, url + " onError: " + e);
                        AppContext.showToast("网络错误:" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            DalrotorLog.log_d(TAG, url + " onResponse: " + object);
                            if (object.getInt("code") == 200) {
                                callback.onResult(response);
                            } else {
                                AppContext.showToast(object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** The base form's option lists (nations, education, ...). */
    void requestBaseConfig(Callback<BaseConfig> callback) {
        request(HttpApi.GET_CONFIG(), s -> callback.onResult(new Gson().fromJson(s, BaseConfig.class)),
                "from=app", "user_id=" + user_id);
    }

    /** Elder types, specialties and disease classes. */
    void requestOldmanConfig(Callback<OldmanConfig> callback) {
        request(HttpApi.GET_OLDMAN_CONFIG(), s -> callback.onResult(new Gson().fromJson(s, OldmanConfig.class)),
                "from=app", "user_id=" + user_id);
    }

    /** The service items of all groups, in one list. */
    void requestServiceItem(Callback<List<NewServiceItem.DataBean.ChildBean>> callback) {
        // Groups with no data or no children add nothing. With none at all the callback gets an
        // empty list, not null.
        request(HttpApi.GET_SERVICE_ITEM(), s -> {
            List<NewServiceItem.DataBean.ChildBean> items = new ArrayList<>();
            NewServiceItem serviceItem = new Gson().fromJson(s, NewServiceItem.class);
            if (serviceItem.getData() != null) {
                for (NewServiceItem.DataBean group : serviceItem.getData()) {
                    if (group.getChild() != null) {
                        items.addAll(group.getChild());
                    }
                }
            }
            callback.onResult(items);
        }, "from=app", "user_id=" + user_id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_save, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_save) {
            save();
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // from, oldman_id and user_id are put before checkParams, so a screen may override them
        // through checkParam.
        params = new HashMap<>();
        params.put("from", "app");
        params.put("oldman_id", oldman_id);
        params.put("user_id", user_id);
        checkParams();
        OkHttpUtils.post().url(url).params(MathUtil.getParams(params)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误:" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The msg is shown whatever the code. The screen closes only on 200 and stays
                    // open for another try otherwise.
                    AppContext.showToast(object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
