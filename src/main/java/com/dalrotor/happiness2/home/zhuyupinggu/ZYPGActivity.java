/*
 * Shows a server-side list one page at a time in a RecyclerView, and lets the user page through
 * it, open an entry or start a new one. onCreate binds the views, wires the buttons in initView
 * and asks for page 1. Each getList call posts the page number along with the stored user id. Its
 * reply is parsed with Gson into ZYPGList and sets currentPage, the page label and which paging
 * buttons show, then swaps in a fresh ZYPGAdapter. The paging buttons read currentPage, so it is
 * the state shared between the click handlers and the network callback.
 */
package com.dalrotor.happiness2.home.zhuyupinggu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ZYPGActivity extends AppCompatActivity {

    static final String TAG = "ZYPGActivity";
    @BindView(R.id.rv_zypg)
    RecyclerView rvZypg;
    @BindView(R.id.bt_new)
    FloatingActionButton btNew;
    @BindView(R.id.bt_last_page)
    Button btLastPage;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.bt_next_page)
    Button btNextPage;
    /**
     * One-based page number of the page shown in tvCurrentPage, taken from each successful
     * reply. The buttons request the page next to it.
     */
    int currentPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zypg);
        // ButterKnife.bind must run before initView, because initView sets listeners on the bound
        // fields and those fields stay null until binding.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the up arrow, whose taps reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initView();
        // currentPage still holds its initial 1 here, so the first request is for page 1.
        getList(currentPage);
    }

    /**
     * Runs once from onCreate. The lambdas read currentPage when tapped, not when created, so they
     * follow whatever page the latest reply set.
     */
    private void initView() {
        // Requests the page before the shown one. The button is hidden on page 1, which
        // keeps this from going below 1 in normal use.
        btLastPage.setOnClickListener(view -> getList(currentPage - 1));
        // Requests the page after the shown one. The button is hidden when the page equals allPage, which limits how far
        // this can go.
        btNextPage.setOnClickListener(view -> getList(currentPage + 1));
        btNew.setOnClickListener(view ->{
            goToNewZYPG();
        } );
        rvZypg.setLayoutManager(new LinearLayoutManager(this));
        rvZypg.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Sends the request and returns at once. currentPage changes only when a code-200 reply
     * arrives, so two quick taps on next both ask for the same page. page is sent as given, with
     * no range check here.
     */
    private void getList(int page) {
        OkHttpUtils
                .post()
                .url(HttpApi.GET_ZHUYUPINGGU_LIST())
                .params(MathUtil.getParams(
                        "from=app",
                        "user_id=" + AppContext.getInstance().getProperty("user.user_id"),
                        "page=" + page
                ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and HTTP failures end here. The page, label and list stay as
                        // they were, and the raw exception text is shown to the user.
                        DalrotorLog.log_d(TAG, "onError: "+e);
                        AppContext.showToast(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Parsing into a JSONObject first means text that is not a JSON object
                            // throws JSONException and lands in the catch below. The object is
                            // then turned back into text with toString for Gson.
                            JSONObject resp = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: "+resp);
                            ZYPGList zypgList = new Gson().fromJson(resp.toString(), ZYPGList.class);
                            // Only code 200 counts as success; any other code shows the server's
                            // msg and leaves the screen unchanged.
                            if (zypgList.getCode() == 200) {
                                // The page number the server reports, not the one requested,
                                // becomes the shown page, so the next tap builds on what the reply
                                // says.
                                currentPage = zypgList.getData().getPage();
                                tvCurrentPage.setText("当前第"+zypgList.getData().getPage()+"页");

                                if (zypgList.getData().getPage() == 1){
                                    btLastPage.setVisibility(View.GONE);
                                }else {
                                    btLastPage.setVisibility(View.VISIBLE);
                                }

                                // Example: page 3 with allPage 3 hides next, and page 1 with
                                // allPage 1 hides both buttons. The test is equality, so a page
                                // past allPage keeps next visible.
                                if (zypgList.getData().getPage() == zypgList.getData().getAllPage()){
                                    btNextPage.setVisibility(View.GONE);
                                }else {
                                    btNextPage.setVisibility(View.VISIBLE);
                                }

                                List<ZYPGList.DataBean.ListBean> list = zypgList.getData().getList();
                                // Each reply gets a new adapter, which replaces the whole list
                                // rather than adding to it.
                                ZYPGAdapter zypgAdapter = new ZYPGAdapter(list);

                                rvZypg.setAdapter(zypgAdapter);
                                // The listener is set right after setAdapter. Rows are bound in a
                                // later layout pass and the adapter reads the listener at bind
                                // time, so the rows still get click handlers.
                                zypgAdapter.setOnItemClickLitener(data -> goToEditZYPG(data));
                            } else {
                                AppContext.showToast(zypgList.getMsg());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AppContext.showToast(e.toString());
                        }
                    }
                });
    }

    /**
     * Starts NewZYPGActivity with the tapped row under the extra key "data". goToNewZYPG starts
     * the same screen without that extra.
     */
    private void goToEditZYPG(ZYPGList.DataBean.ListBean data) {
        Intent intent = new Intent(this, NewZYPGActivity.class);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void goToNewZYPG() {
        startActivity(new Intent(this, NewZYPGActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in onCreate acts as back. After the break, super still handles
            // the item and supplies the return value.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
