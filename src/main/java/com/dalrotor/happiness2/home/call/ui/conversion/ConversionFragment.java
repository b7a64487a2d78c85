/*
 * Lists the devices bound to the logged-in user and opens the chat screen for a tapped device.
 * onCreateView sets up the list, adapter and scroll listener, then fetches. onResume resets page
 * to 1 and fetches again, so the list is reloaded whenever the fragment returns. Reaching the
 * bottom runs pullUpToRefreshshow, which shows the loading view, waits a second, advances page and
 * fetches while pages remain. initData's response replaces the list on page 1 or appends to it on
 * later pages.
 */
package com.dalrotor.happiness2.home.call.ui.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.call.adapter.EquipmentAdapter;
import com.dalrotor.happiness2.home.call.bean.Equipment;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天Fragment
 */
public class ConversionFragment extends Fragment {
    static final String TAG = "ConversionFragment";

    private EquipmentAdapter adapter;
    private RecyclerView mRecyclerView;
    /**
     * Loading indicator, shown while another page is loading and hidden when a response arrives or
     * no pages remain.
     */
    private View llLoading;
    AppContext ac = AppContext.getInstance();

    /**
     * Blocks repeated load-more triggers until a callback clears it. page is the 1-based page in
     * progress; allPage is the total from the last good response, 0 before one arrives.
     */
    private boolean loading = false;
    private int page = 1;
    private int allPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_conversion, container,
                false);
        mRecyclerView = view.findViewById(R.id.callout_recycler);
        llLoading = view.findViewById(R.id.ll_loading);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EquipmentAdapter(getActivity());
        // Devices with an empty device number are reported as unbound and not opened; others go to
        // ChatActivity as the serialized extra named device.
        adapter.setOnItemClickListener(device -> {
            if(TextUtils.isEmpty(device.getDevice_num())){
                AppContext.showToast("设备已经解绑");
                return;
            }
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("device", device);
            startActivity(intent);
        });

        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

                // Example: 4 children visible from position 6 in a list of 10 gives 10 >= 10,
                // counting as the bottom; only downward scrolls are checked.
                if (dy > 0) {
                    //判断是否滑动到最后，申请后台加载数据
                    //StaggeredGridLayoutManager的话是不同于LinearLayoutManager的布局
                    //初始化变量，分别被用来记录列表运行到最后一条的时候的摄像头看到的Item的数量和Item的总数量
                    int visibleCount = layoutManager.getChildCount();
                    int totalCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if(!loading){
                        if((visibleCount+firstVisibleItem)>=totalCount){
                            //特定条件：摄像头看到的Item数量+摄像头看到的第一个Item应该是能>=列表中所有Item的，则视为到达列表底部的条件
                            //计算得，可以加载数据
                            pullUpToRefreshshow();
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        initData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back restarts at page 1, so the response replaces the list with a fresh first
        // page.
        page = 1;
        initData();
    }

    //滑动加载更多，填充到adapter中
    private void pullUpToRefreshshow(){
        // Marks loading and shows the indicator before the one-second delay. With allPage 2 and
        // page 2, page becomes 3, so only the no-more-data toast shows and the indicator is
        // hidden.
        loading = true;
        llLoading.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if(page<=allPage){
                    initData();
                }else if(page>allPage){
                    AppContext.showToast("没有更多数据了");
                    llLoading.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    private void initData(){
        OkHttpUtils.post().url(HttpApi.GET_BIND_DEVICE_LIST()).params(MathUtil.getParams(
                "from=app",
                "user_id=" + ac.getProperty("user.user_id")
        )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_BIND_DEVICE_LIST onError: " + e);
                AppContext.showToast(e.toString());
                // Clearing loading and hiding the indicator lets a later scroll try again.
                loading = false;
                llLoading.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response, int id) {
                loading = false;
                llLoading.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_BIND_DEVICE_LIST onResponse: " + object);
                    // Code 200 refreshes allPage, then replaces the list for page 1 or appends for
                    // later pages. Other codes show the server's msg text, and unparsable JSON
                    // changes nothing.
                    if(object.optInt("code")==200){
                        Gson gson=new Gson();
                        Equipment equipment = gson.fromJson(object.toString(), Equipment.class);
                        allPage = equipment.getData().getAllPage();
                        if(page==1){
                            adapter.updateList(equipment.getData().getList());
                        }else{
                            adapter.addList(equipment.getData().getList());
                        }
                    }else{
                        AppContext.showToast(object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
