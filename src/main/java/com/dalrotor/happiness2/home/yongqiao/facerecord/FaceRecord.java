/*
 * Pages through face-recognition records fetched from a server and shows them through one
 * FaceAdapter. initView wires the list and the previous and next buttons, then loads page 1.
 * initData(int) builds a JSON body from the tenant id stored in Hawk, the page number and the
 * account saved in the PasswordRecord preferences, and posts it with OkHttpUtils. currentPage is
 * shared by the click handlers, which change it before each request, and the response handler,
 * which steps it back when a later page comes back empty, so the list and label stay on the last
 * page that had records.
 */
package com.dalrotor.happiness2.home.yongqiao.facerecord;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRecord extends BaseActivity {
    /**
     * The record list, found by id in initView and given the adapter, a vertical
     * LinearLayoutManager and divider lines.
     */
    RecyclerView viewById;


    /**
     * A single adapter lives for the whole activity; each successful non-empty page response
     * replaces its contents rather than adding to them.
     */
    FaceAdapter faceAdapter=new FaceAdapter(FaceRecord.this);
    String TAG="FaceRecord";
   @BindView(R.id.bt_last_page)
   Button btLastPage;
   @BindView(R.id.bt_next_page)
    TextView btNextPage;
   @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;

   //判断该页是第几页
   int currentPage=1;

    private SharedPreferences sp; // 存储信息的sp
    private SharedPreferences.Editor editor;

    @Override
    protected int getLayoutId() {
        return R.layout.face_record;
    }

    @Override
    protected void initView() {
        viewById=findViewById(R.id.rv_history);
        // These lookups assign the fields directly using the same ids as the @BindView
        // annotations.
        tvCurrentPage=findViewById(R.id.tv_current_page);
        btLastPage=findViewById(R.id.bt_last_page);
        btNextPage=findViewById(R.id.bt_next_page);
        viewById.setAdapter(faceAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(FaceRecord.this);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(FaceRecord.this,manager.getOrientation());
        viewById.addItemDecoration(itemDecoration);
        viewById.setLayoutManager(manager);
        btLastPage.setOnClickListener(view -> {
            // Pre-decrement sends the new page number, e.g. on page 3 a click sets currentPage to
            // 2 and requests page 2.
            if (currentPage > 1) {
                initData(--currentPage);
            }
        });
        btNextPage.setOnClickListener(view -> {
            // Next has no upper limit; e.g. on page 4 with nothing beyond it, a click requests
            // page 5, the empty result steps currentPage back to 4 and the label shows page 4
            // again.
            initData(++currentPage);
        });
        initData(currentPage);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    /**
     * Request body: {"tenantId": Hawk value, "pageParaPO": {"current": i}, "createrName": saved
     * account}.
     */
    private void initData(int i){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("current",i);
            // A missing account key sends an empty string as createrName.
            sp = getSharedPreferences("PasswordRecord", MODE_PRIVATE);
            jsonObject.put("tenantId", Hawk.get("tenantId")).put("pageParaPO",jsonObject1).put("createrName",sp.getString("account",""));
        } catch (JSONException e) {
            // If building the JSON fails, the request is still posted with whatever fields were
            // added before the exception.
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("http://face3.example/faceext/faceRecognitionRecord/page")
                .addHeader("oauth","oauth")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the error is logged and shown; currentPage keeps
                        // the value the click handler already gave it, and the list and label are
                        // not changed.
                        DalrotorLog.log_d(TAG,"通过人脸识别记录失败："+e);
                        AppContext.showToast("网络错误："+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject2 = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse: " + jsonObject2);
                            // A code of 0 means success; any other code shows the server's msg
                            // text instead.
                            if (jsonObject2.getInt("code") == 0) {
                                FaceBean face = new Gson().fromJson(jsonObject2.toString(), FaceBean.class);
                                DalrotorLog.log_d(TAG, "返回老人信息" + face);
                                // An empty page leaves the adapter showing the previous page's
                                // records while currentPage is stepped back.
                                if(!face.getData().records.isEmpty()){
                                    faceAdapter.addList(face.getData().getRecords());
                                } else if (currentPage > 1) {
                                    currentPage--;
                                }
                                tvCurrentPage.setText("当前第"+currentPage+"页");
                            }else {
                                AppContext.showToast(jsonObject2.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any parse problem, such as a missing key or null data, is only
                            // logged, leaving the list and label as they were.
                            DalrotorLog.log_d(TAG,"首先判断老人卡是否过期"+e);
                        }
                    }
                });
    }
}
