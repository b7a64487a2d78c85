/*
 * Screen that builds a custom set meal from services picked in a dialog and submits it to the
 * server. onCreate fetches the addable services once into addService, and mlist holds the picked
 * entries shown in the RecyclerView. The add button opens an expandable list dialog in which each
 * tapped child is appended to mlist. Tapping a row in the RecyclerView removes that entry. The
 * create button turns mlist into a JSON array, Base64-encodes it, posts it with the name, cycle
 * and note, and closes the screen when the server answers code 200.
 */
package com.dalrotor.happiness2.home.bed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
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
import com.dalrotor.happiness2.basic.bean.AddService;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.Base64;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSetMealActivity extends AppCompatActivity {

    @BindView(R.id.rv_service_item)
    RecyclerView mRvServiceItem;
    @BindView(R.id.et_set_meal_name)
    EditText mEtSetMealName;
    @BindView(R.id.et_set_meal_cycle)
    EditText mEtSetMealCycle;
    @BindView(R.id.et_set_meal_note)
    EditText mEtSetMealNote;
    @BindView(R.id.bt_create_set_meal)
    Button mBtCreateSetMeal;
    @BindView(R.id.bt_add_service)
    Button mBtAddService;
    /**
     * Tag for the debug log calls in this screen.
     */
    static final String TAG="CustomSetMealActivity";

    /**
     * Supplies the stored user.user_id for the service fetch and user.service_id for the create
     * request.
     */
    AppContext ac = AppContext.getInstance();
    /**
     * The same list object is given to the adapter and later passed to update, so adds and
     * removals here are what the screen shows and what gets submitted.
     */
    List<AddService.DataBeanX.ListBean.DataBean> mlist= new  ArrayList<>();
    AddServiceAdapter mAddServiceAdapter ;
    /**
     * Stays null until the service fetch returns code 200. Until then the add button does nothing.
     */
    AddService addService =null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home ) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_set_meal);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mRvServiceItem.setLayoutManager(new LinearLayoutManager(this));
        mRvServiceItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts with the empty mlist and is refreshed through update after every
        // change.
        mAddServiceAdapter= new AddServiceAdapter(mlist,this );
        mRvServiceItem.setAdapter(mAddServiceAdapter);
        mAddServiceAdapter.setOnItemClickLitener(new AddServiceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removes by the adapter position, which matches mlist because the adapter is
                // always updated from this same list.
                mlist.remove(position);
                mAddServiceAdapter.update(mlist);
            }
        });
        //获取可添加的服务数据
        OkHttpUtils
                .post().url(HttpApi.BED_GET_ADD_SERVICE())
                .params(MathUtil.getParams("from=app"
                        , "user_id=" + ac.getProperty("user.user_id")
                )).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "onError: "+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that is not valid JSON throws JSONException and is only
                            // printed, leaving addService null.
                            JSONObject jb = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: "+jb);
                            // Any other code is ignored silently, so the add button keeps doing
                            // nothing.
                            if (jb.getInt("code")==200){
                               // The whole response, including the code field, is mapped by Gson
                               // onto the AddService bean tree.
                               addService = new Gson().fromJson(jb.toString(), AddService.class);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        mBtAddService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before the fetch completes, or after it failed, are ignored.
                if (addService!=null) {
                    showAddService(addService.getData().getList());
                }
            }
        });
        mBtCreateSetMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and cycle are required. The note may be empty, and an empty mlist
                // still passes and submits an empty JSON array.
                if (!TextUtils.isEmpty(mEtSetMealName.getText())&&!TextUtils.isEmpty(mEtSetMealCycle.getText())){

                    JSONArray array = new JSONArray();
                    try{
                        // Each picked service becomes one object with item_id, name, type and
                        // time, in the order the services were picked.
                        for (int i = 0; i < mlist.size(); i++) {
                            JSONObject jb = new JSONObject();
                            jb.put("item_id", mlist.get(i).getId());
                            jb.put("name", mlist.get(i).getName());
                            jb.put("type", mlist.get(i).getType());
                            jb.put("time", mlist.get(i).getTimes());
                            array.put(jb);
                        }
                    }catch(JSONException je){
                        je.printStackTrace();
                    }
                    //服务内容以Base64编码后提交
                    //创建套餐
                    OkHttpUtils
                            .post().url(HttpApi.BED_CREATE_SET_MEAL())
                            .params(MathUtil.getParams("from=app"
                                    , "service_id=" + ac.getProperty("user.service_id")
                                    , "name=" + mEtSetMealName.getText()
                                    , "cycle=" + mEtSetMealCycle.getText()
                                    , "note=" + mEtSetMealNote.getText()
                                    , "content=" + Base64.encode(array.toString().getBytes())
                            )).build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    DalrotorLog.log_d(TAG, "onError: "+e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject jb = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: "+jb);
                                        // Only code 200 closes the screen. Other codes and network
                                        // errors are only logged, and the form stays open.
                                        if (jb.getInt("code")==200){
                                            finish();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }else {
                    // Shown when the name or cycle is left empty.
                    AppContext.showToast("请完整填写套餐内容");
                }

            }
        });

    }
    //选择要添加的服务
    private  void  showAddService(final List<AddService.DataBeanX.ListBean> list){
        ExpandableListView expandableListView = new ExpandableListView(this);
        //list：groupList
        AddServiceExpandableListAdapter adapter = new AddServiceExpandableListAdapter(list,this);
        expandableListView.setAdapter(adapter);

        //groupList监听事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false lets the list run its default expand or collapse on a group tap.
                return  false;
            }
        });
        //childList监听事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // This changes the bean held inside addService, not a copy. Picking the same child
                // twice adds the same object to mlist twice.
                list.get(groupPosition).getData().get(childPosition).setType("0");
                mlist.add(list.get(groupPosition).getData().get(childPosition));
                mAddServiceAdapter.update(mlist);
                // Returning true marks the tap handled. The dialog stays open, so several services
                // can be added in one visit.
                return true;
            }
        });


        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("添加服务");
        dialogBuilder.setView(expandableListView);
        // A null listener makes the cancel button just close the dialog. Picks already made stay
        // in mlist.
        dialogBuilder.setNegativeButton("取消",null );
        dialogBuilder.show();

    }

}
