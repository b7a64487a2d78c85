/*
 * Lists old people's recovery records and opens one of three web assessment pages, or an edit
 * screen, from a row. The list comes from the server in one of three ways. The full list loads on
 * resume. A name-filtered list from the same endpoint loads when a search is submitted. A card
 * lookup on a separate endpoint runs after an NFC tag in onNewIntent or a QR result posted on
 * EventBus. Every successful response replaces the adapter's whole list. isFromOtherPage links
 * card lookups to onResume so that the next resume does not overwrite a lookup result with the
 * full list.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.api.NFCApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.MainActivity;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.XXTEA;
import com.dalrotor.happiness2.basic.views.QRActivity;
import com.dalrotor.happiness2.home.rehabilitaion.NewOldmanActivity;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class KangFuPingGuActivity extends AppCompatActivity {

    /**
     * Static, so one NFC helper is shared across instances. onCreate replaces it each time an
     * instance is created.
     */
    public static NFCApi mNFCApi;
    String TAG=KangFuPingGuActivity.class.getSimpleName();
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;
    DRBAdapter drbAdapter;
    /**
     * True means the next onResume reloads the full list. queryOldmanByCardNum sets it false so
     * that the following resume keeps the lookup result.
     */
    boolean isFromOtherPage=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kang_fu_ping_gu);
        // Must run after setContentView, because binding looks up rv_record in the inflated
        // layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was just installed as the support
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Registration lets onMainThread receive QR results. It lasts until onDestroy, so events
        // posted while another screen is in front still arrive.
        EventBus.getDefault().register(this);
        // The helper is created and initialised here, but tag listening starts only in onResume
        // and stops in onPause.
        mNFCApi=new NFCApi(this,this);
        mNFCApi.InitNfc();

        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        drbAdapter = new DRBAdapter();
        mRvRecord.setAdapter(drbAdapter);
        // Maps each part of a row to a destination. The three tabs open web assessments keyed by
        // the row's oldman_id. The header opens the edit screen with the whole record.
        drbAdapter.setOnItemClickLitener(new DRBAdapter.OnItemClickLitener() {
            @Override
            public void onTab1Click(DisabilityRecoveryBean.DataBean.ListBean bean) {
                goToWebPinggu(AppContext.HOST + "admin/list_menu/hl_home.html", "护理评估", bean.getOldman_id());

            }

            @Override
            public void onTab2Click(DisabilityRecoveryBean.DataBean.ListBean bean) {
                goToWebPinggu(AppContext.HOST + "admin/list_menu/sq_home.html", "社区康复评估", bean.getOldman_id());

            }

            @Override
            public void onTab3Click(DisabilityRecoveryBean.DataBean.ListBean bean) {
                goToWebPinggu( "http://pg.assess.example/wap", "养老评估", bean.getOldman_id());
            }

            @Override
            public void onHeaderClickLiener(DisabilityRecoveryBean.DataBean.ListBean bean) {
                goToEditOldman(bean);
            }
        });

    }

    private void goToEditOldman(DisabilityRecoveryBean.DataBean.ListBean bean) {

        // The record travels as the "oldman" extra. This compiles only because ListBean is
        // Serializable or Parcelable.
        Intent intent=new Intent(this, NewOldmanActivity.class);
        intent.putExtra("oldman",bean);
        startActivity(intent);
    }



    /**
     * Starts WebPingGuActivity with url, oldmanId and title extras. An empty or null url shows a
     * wait-and-retry toast instead of navigating.
     */
    private void goToWebPinggu(String url, String title, String oldId){
        if (!TextUtils.isEmpty(url)) {
            Intent intent=new Intent(this,WebPingGuActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("oldmanId",oldId);
            intent.putExtra("title",title);
            startActivity(intent);
        } else {
            AppContext.showToast("正在获取评估地址，请稍后再试");
        }
    }

    /**
     * Requests the unfiltered list for the user and service ids read from MainActivity.ac
     * properties. onResume calls it whenever isFromOtherPage is true.
     */
    private void initData() {

        OkHttpUtils.get().url(HttpApi.REHABILITATION_SHOW_REHABILITATION()).params(MathUtil.getParams(
                "from=app",
                "user_id=" + MainActivity.ac.getProperty("user.user_id"),
                "service_id=" + MainActivity.ac.getProperty("user.service_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "initData: " + e);
                // The raw exception text is shown to the user. The current list stays unchanged.
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "REHABILITATION_SHOW_REHABILITATION onResponse: " + jsonObject.toString());
                    // Only code 200 counts as success. Any other code shows the server's msg and
                    // keeps the current list. A body that is not JSON, or has no code field, goes
                    // to the JSONException branch instead.
                    if (jsonObject.getInt("code") == 200) {
                        DisabilityRecoveryBean rehabilitationBeanList = new Gson().fromJson(jsonObject.toString(), DisabilityRecoveryBean.class);
                        drbAdapter.update(rehabilitationBeanList.getData().getList());
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("网络加载错误");
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The search item's action view is a SearchView. Only submitting a query triggers a
        // request; typing is only logged.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                DalrotorLog.log_d(TAG, "onQueryTextSubmit: " + s);
                queryOldman(s);
                // Returning false lets the SearchView also carry out its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                DalrotorLog.log_d(TAG, "onQueryTextChange: " + s);

                return false;
            }
        });

        return true;
    }

    /**
     * Same request and response handling as initData, plus an oldman_name filter. The filtered
     * result replaces the whole list, and the next resume that reloads brings the full list back.
     */
    private void queryOldman(String name) {

        OkHttpUtils.get().url(HttpApi.REHABILITATION_SHOW_REHABILITATION()).params(MathUtil.getParams(
                "from=app",
                "user_id=" + MainActivity.ac.getProperty("user.user_id"),
                "service_id=" + MainActivity.ac.getProperty("user.service_id"),
                "oldman_name=" + name))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "initData: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "REHABILITATION_SHOW_REHABILITATION onResponse: " + jsonObject.toString());
                    if (jsonObject.getInt("code") == 200) {
                        DisabilityRecoveryBean rehabilitationBeanList = new Gson().fromJson(jsonObject.toString(), DisabilityRecoveryBean.class);
                        drbAdapter.update(rehabilitationBeanList.getData().getList());
                    } else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppContext.showToast("网络加载错误");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add:
                startActivity(new Intent(this, NewOldmanActivity.class));
                break;
            case R.id.action_qr:
                startActivity(new Intent(this, QRActivity.class));
                break;
            // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the main thread for every MessageEvent, and acts only when qrresult is non-empty.
     * The text is Base64-decoded, XXTEA-decrypted with a fixed key, and parsed as JSON. Its
     * id_card value is then sent to the card lookup. Any failure along the way shows a toast and
     * triggers no request, including bad Base64, a wrong key, invalid JSON or a missing id_card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent messageEvent) {
        if (!TextUtils.isEmpty(messageEvent.qrresult)) {
            DalrotorLog.log_d(TAG, "onMainThread: " + messageEvent.qrresult);
            try {

                DalrotorLog.log_d(TAG, "onMainThread: " + XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), "YOUR_QR_KEY"));
                JSONObject jsonObject = new JSONObject(XXTEA.decryptToString(Base64.decode(messageEvent.qrresult), "YOUR_QR_KEY"));
                DalrotorLog.log_d(TAG, "onMainThread: " + jsonObject);
                String cardnum = jsonObject.getString("id_card");
                DalrotorLog.log_d(TAG, "老人账号" + cardnum);
                queryOldmanByCardNum(cardnum);
            } catch (Exception e) {
                AppContext.showToast("请扫康安加密二维码");
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // NFCCheckTagApi decides whether this intent carries a tag. If it does, the tag id is
        // converted with MathUtil.get10CardNumber and looked up. Exceptions from the conversion or
        // lookup are swallowed, so a bad tag just leaves the list as it was.
        if (mNFCApi.NFCCheckTagApi(intent)) {
            DalrotorLog.log_d(TAG, "onNewIntent: " + MathUtil.get10CardNumber(mNFCApi.getNFC_ID()));
            try {
                queryOldmanByCardNum(MathUtil.get10CardNumber(mNFCApi.getNFC_ID()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Looks up records by card number on the card endpoint. The flag is cleared before the
     * request, so the next onResume skips its reload even if the request later fails. Network
     * errors are only logged, and a non-200 code shows msg.
     */
    private void queryOldmanByCardNum(String cardnum) {
        isFromOtherPage=false;
        OkHttpUtils.post().url(HttpApi.GET_INFOR_BY_CARD()).params(MathUtil.getParams(
                "from=app",
                "user_id=" + MainActivity.ac.getProperty("user.user_id"),
                "card_num=" + cardnum,
                "service_id=" + MainActivity.ac.getProperty("user.service_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: "+e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "onResponse: "+jsonObject);
                    if (jsonObject.getInt("code")==200){
                        DisabilityRecoveryBean restoreOldmanBean = new Gson().fromJson(jsonObject.toString(), DisabilityRecoveryBean.class);
                        // The card endpoint's response is parsed with the same
                        // DisabilityRecoveryBean shape as the list endpoint, so its records
                        // replace the list the same way.
                        drbAdapter.update(restoreOldmanBean.getData().getList());
                    }else {
                        AppContext.showToast(jsonObject.getString("msg"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check guards the static helper. Listening runs only while this screen is in the
        // foreground and is stopped again in onPause.
        if (mNFCApi != null) mNFCApi.startNFC_Listener();

        if (isFromOtherPage){
            initData();
        } else {
            // Skips one reload after a card lookup, then sets the flag back so later resumes reload.
            isFromOtherPage=true;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mNFCApi != null) mNFCApi.stopNFC_Listener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
