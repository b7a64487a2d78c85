/*
 * Shows the logged-in user's name and address, and lets them choose a new address and send it to
 * the server. Two GET requests start in initData: one fills the address fields with the stored
 * address, and the other loads the full community → building → unit → room tree into liveRooms.
 * Tapping the choose button goes through that tree with one list dialog per level. The last choice
 * stores the room in childBean and shows the aliases along its path. The commit button sends the
 * chosen room's serial number with the user id, and does nothing until a room with a serial number
 * has been picked.
 */
package com.dalrotor.happiness2.profiles;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.LiveRoom;
import com.dalrotor.happiness2.basic.bean.LoginUser;
import com.dalrotor.happiness2.basic.bean.Resident;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {

    /**
     * The address views are filled either by the getResident response or by setCurrentArea,
     * whichever runs last.
     */
    TextView tvName;
    TextView tvXiaoQu;
    TextView tvLouDong;
    TextView tvDanYuan;
    TextView tvRoom;

    Button btChoose;
    Button btCommit;

    LoginUser user;

    /**
     * Reassigned by each request method before it builds its call.
     */
    Map<String, String> map;

    /**
     * Top level of the area tree. It stays null until a getArea response with code 200 arrives.
     */
    List<LiveRoom.DataBean> liveRooms;
    /**
     * Room picked in the last dialog. It is null until setCurrentArea runs, and commit checks for
     * that.
     */
    LiveRoom.DataBean.ChildBeanXX.ChildBeanX.ChildBean childBean;

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvXiaoQu = (TextView) findViewById(R.id.tv_xiaoqu);
        tvLouDong = (TextView) findViewById(R.id.tv_loudong);
        tvDanYuan = (TextView) findViewById(R.id.tv_danyuan);
        tvRoom = (TextView) findViewById(R.id.tv_fangjianhao);
        btChoose = (Button) findViewById(R.id.bt_choose);
        btCommit = (Button) findViewById(R.id.bt_commit);

        // The user's data supplies the displayed name and the id sent with the info and update
        // requests.
        user = AppContext.getInstance().getLoginUser();
        tvName.setText(user.getData().getName());
    }

    @Override
    protected void initData() {
        // Both requests run independently, so their responses can arrive in either order.
        getResident();
        getArea();
    }

    @Override
    protected void initEvent() {
        btChoose.setOnClickListener(view -> chooseArea());
        btCommit.setOnClickListener(view -> commit());
    }

    private void commit() {
        // Stops the request when no room has been chosen or when the chosen room has no serial
        // number.
        if (childBean == null || TextUtils.isEmpty(childBean.getSerial_no())) {
            AppContext.showToast("为获取房间序列号");
            return;
        }
        // The request identifies the app, the user type, the user id and the chosen room's serial
        // number.
        map = MathUtil.getParams("from=app",
                "type=user",
                "id="+user.getData().getUser_id(),
        "serial_no="+childBean.getSerial_no());
        OkHttpUtils.get().url(HttpApi.GET_BUILDINGS_UPDATE()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_BUILDINGS_UPDATE onError: "+e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_BUILDINGS_UPDATE onResponse: "+object);
                    // Only code 200 gives visible feedback. Other codes, network errors and bad
                    // JSON are just logged or printed.
                    if (object.optInt("code") == 200) {
                        AppContext.showToast("修改成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getResident() {
        map = MathUtil.getParams("from=app",
                "type=user",
                "id="+user.getData().getUser_id());
        OkHttpUtils.get().url(HttpApi.GET_BUILDINGS_GETINFO()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_BUILDINGS_GETINFO onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_BUILDINGS_GETINFO onResponse: "+object);
                    // With any other code the fields keep their layout values.
                    if (object.optInt("code") == 200) {
                        // The already-parsed object is converted back to a string so Gson can map
                        // it onto the Resident bean.
                        Resident resident = new Gson().fromJson(object.toString(), Resident.class);
                        tvXiaoQu.setText(resident.getData().getHousing_name());
                        tvLouDong.setText(resident.getData().getBuilding_name());
                        tvDanYuan.setText(resident.getData().getUnit_name());
                        tvRoom.setText(resident.getData().getDoor_name());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getArea() {
        map = MathUtil.getParams("from=app");
        OkHttpUtils.get().url(HttpApi.GET_BUILDINGS_TREE()).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_BUILDINGS_TREE onError: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "GET_BUILDINGS_TREE onResponse: "+object);
                    if (object.optInt("code") == 200) {
                        // Replaces any tree loaded earlier. The selection dialogs read whatever is
                        // stored here when they open.
                        LiveRoom room = new Gson().fromJson(object.toString(), LiveRoom.class);
                        liveRooms = room.getData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void chooseArea() {
        // liveRooms is null until getArea succeeds, so nothing opens if tapped earlier.
        if (liveRooms == null) {
            return;
        }
        // The names are copied in list order, so the index i that the dialog returns maps straight
        // back to liveRooms.get(i).
        String[] xiaoqu = new String[liveRooms.size()];
        for (int i = 0; i < liveRooms.size(); i++) {
            xiaoqu[i] = liveRooms.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择小区");
        // Each level passes the parent nodes it has chosen so far down to the next dialog, so the
        // last step has the full path.
        builder.setItems(xiaoqu, (dialogInterface, i) -> chooseLOUDONG(liveRooms.get(i)));
        builder.show();
    }

    private void chooseLOUDONG(LiveRoom.DataBean data) {
        // Same pattern as chooseArea, one level down: list the child names, and map the tapped
        // index back to the child at that index.
        String[] loudong = new String[data.getChild().size()];
        for (int i = 0; i < data.getChild().size(); i++) {
            loudong[i] = data.getChild().get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择楼栋");
        builder.setItems(loudong, (dialogInterface, i) -> chooseDANYUAN(data, data.getChild().get(i)));
        builder.show();
    }

    private void chooseDANYUAN(LiveRoom.DataBean dataA, LiveRoom.DataBean.ChildBeanXX dataX) {
        // If an exception is thrown here, for example from a missing child list, it is swallowed
        // and no dialog appears.
        try {
            String[] danyuan = new String[dataX.getChild().size()];
            for (int i = 0; i < dataX.getChild().size(); i++) {
                danyuan[i] = dataX.getChild().get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择单元");
            builder.setItems(danyuan, (dialogInterface, i) -> chooseRoom(dataA, dataX, dataX.getChild().get(i)));
            builder.show();
        } catch (Exception e) {

        }
    }

    private void chooseRoom(LiveRoom.DataBean dataA, LiveRoom.DataBean.ChildBeanXX dataX, LiveRoom.DataBean.ChildBeanXX.ChildBeanX dataXX) {
        // Same guarded pattern for the room level. A tap hands all four chosen nodes to
        // setCurrentArea.
        try {
            String[] room = new String[dataXX.getChild().size()];
            for (int i = 0; i < dataXX.getChild().size(); i++) {
                room[i] = dataXX.getChild().get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择房间号");
            builder.setItems(room, (dialogInterface, i) -> setCurrentArea(dataA, dataX, dataXX, dataXX.getChild().get(i)));
            builder.show();
        } catch (Exception e) {

        }
    }

    private void setCurrentArea(LiveRoom.DataBean dataA, LiveRoom.DataBean.ChildBeanXX dataX, LiveRoom.DataBean.ChildBeanXX.ChildBeanX dataXX, LiveRoom.DataBean.ChildBeanXX.ChildBeanX.ChildBean data) {
        // Only the room node is kept for commit. The displayed text uses each node's alias, not
        // the name shown in the dialogs.
        childBean = data;
        tvXiaoQu.setText(dataA.getAlias());
        tvLouDong.setText(dataX.getAlias());
        tvDanYuan.setText(dataXX.getAlias());
        tvRoom.setText(data.getAlias());
        AppContext.showToast("选择成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
}
