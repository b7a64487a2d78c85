/*
 * Lists the stored work times as check-in rows and posts each check-in or check-out to the server.
 * The constructor reads three string sets and the stored week from the "workTime" preferences.
 * onBindViewHolder picks the icon and button text from the last three characters of each state
 * entry. A button tap opens a dialog for a note, and confirming posts the record. A 200 reply
 * moves the row from check-in to check-out to done and writes the new state and record id back to
 * the same preferences, which the next constructor reads.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.MainActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one row per stored work time. Rows come from three string sets in the "workTime"
 * preferences, and each set is copied into its own list, sorted so that row N of each list
 * belongs to the same work time.
 */
public class WorkTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows and the note layout and to build the confirm dialog.
     */
    Context context;
    List<String> workTimeList = new ArrayList<>();
    List<String> weekIdList = new ArrayList<>();
    List<String> isCheckedInList = new ArrayList<>();   //获取本地己签到个己签退的状态

    String TODAY_WEEK;

    SharedPreferences sp;
    /**
     * One editor is made here and reused by every response handler; each handler commits its own
     * changes.
     */
    SharedPreferences.Editor editor;

    public static final String TAG = "WorkTimeActivity";
    /**
     * 1 for check-in and 2 for check-out; sent as the state parameter.
     */
    int state;
    /**
     * The stored week after localWeekToTodayWeek, sent as record_week.
     */
    int strTodayWeek;
    String attendance_user_id;

    public WorkTimeAdapter(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("workTime", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Expects "workTimeSet", "weekIdSet", "isCheckedInSet" and an integer "week" to be stored
        // already; with the null defaults used here, a missing key cannot be iterated or parsed.
        Iterator iterator = sp.getStringSet("workTimeSet", null).iterator();
        while (iterator.hasNext()) {
            workTimeList.add(String.valueOf(iterator.next()));
        }
        // Each set comes back in no set order. Every id and state entry starts with its work time,
        // so the three lists are sorted below to line row N up across them.
        Iterator iterator1 = sp.getStringSet("weekIdSet", null).iterator();
        while (iterator1.hasNext()) {
            weekIdList.add(String.valueOf(iterator1.next()));
        }
        Iterator iterator2 = sp.getStringSet("isCheckedInSet", null).iterator();
        while (iterator2.hasNext()) {
            isCheckedInList.add(String.valueOf(iterator2.next()));
        }
        Collections.sort(workTimeList);
        Collections.sort(weekIdList);
        Collections.sort(isCheckedInList);
        TODAY_WEEK = sp.getString("week", null);
        // A stored "2" becomes 1 and a stored "1" becomes 7.
        strTodayWeek = localWeekToTodayWeek(Integer.parseInt(TODAY_WEEK));

    }

    @Override
    public WorkTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_worktime, parent, false);
        return new WorkTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WorkTimeViewHolder workTimeHolder = (WorkTimeViewHolder) holder;
        workTimeHolder.tvTodayGoworkTime.setText(workTimeList.get(position));
        // Each state entry is its work time followed by a three-character status, as the response
        // handler writes it, so work time + "未签退" yields "未签退". Any other suffix matches no case
        // and leaves the holder's previous icon and text.
        switch (isCheckedInList.get(position).substring(isCheckedInList.get(position).length() - 3, isCheckedInList.get(position).length())) {
            case "未签到":
                workTimeHolder.ivIsCheckin.setImageResource(R.drawable.ic_worktime_gowork);
                workTimeHolder.btIsCheckin.setText("签到");
                break;
            case "未签退":
                workTimeHolder.ivIsCheckin.setImageResource(R.drawable.ic_worktime_outwork);
                workTimeHolder.btIsCheckin.setText("签退");
                break;
            case "已完成":
                workTimeHolder.ivIsCheckin.setImageResource(R.drawable.ic_worktime_clear);
                workTimeHolder.btIsCheckin.setText("已完成");
                workTimeHolder.btIsCheckin.setClickable(false);
                break;
        }

        //按钮事件
        workTimeHolder.btIsCheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is read back from the button text, so it follows whatever
                // onBindViewHolder or the last response set.
                if (((WorkTimeViewHolder) holder).btIsCheckin.getText().toString().equals("签到")) {
                    // state is an adapter field, not a local. Its value for this click is copied
                    // into rowState below, which the request and the response handler read.
                    state = 1;
                } else if (((WorkTimeViewHolder) holder).btIsCheckin.getText().toString().equals("签退")) {
                    state = 2;
                } else {
                    // A done row ("已完成") sends nothing.
                    return;
                }
                // Each week id entry is the work time followed by the attendance id, so cutting
                // off the work time's length leaves the id; a five-character work time gives
                // substring(5).
                attendance_user_id = weekIdList.get(position).substring(workTimeList.get(position).length());
                final int rowState = state;
                // Fixed per dialog, because a tap on another row rewrites the state and
                // attendance_user_id fields before this request returns.
                final String rowAttendanceId = attendance_user_id;
                // The formatter and the Date below fix record_time at the button tap, not at the
                // confirm.
                final SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //获取当前时间
                Date date = new Date();
                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.input, null);
                // The note typed here is read only when the positive button is pressed.
                final EditText input = (EditText) layout.findViewById(R.id.et_input);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("是否"+((WorkTimeViewHolder) holder).btIsCheckin.getText());
                builder.setMessage("请填写备注说明(未迟到早退可不填)");
                builder.setView(layout);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // record_id is empty until a check-in reply stores one and is removed
                        // after check-out, so a check-out sends the id its check-in received; lat
                        // and lon are read at confirm time.
                        OkHttpUtils
                                .post()
                                .url(HttpApi.SET_WORK_RECORD())
                                .params(MathUtil.getParams(
                                        "from=app",
                                        "user_id=" + MainActivity.ac.getProperty("user.user_id"),
                                        "state=" + rowState,
                                        "record_id=" + sp.getString("record_id", ""),
                                        "attendance_user_id=" + rowAttendanceId,
                                        "record_time=" + spf.format(date),
                                        "record_week=" + strTodayWeek,
                                        "lat=" + AppContext.la,
                                        "lon=" + AppContext.lo,
                                        "note=" + input.getText(),
                                        "service_id=" + MainActivity.ac.getProperty("user.service_id")
                                )).build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // Failures are only logged; the row and preferences stay
                                        // as they were, so the button can be pressed again.
                                        DalrotorLog.log_d(TAG, "onError: " + e.toString());
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject jsn = new JSONObject(response);
                                            DalrotorLog.log_d(TAG, "onResponse: SET_WORK_RECORD" + jsn.toString());
                                            // Any code other than 200 shows the server's msg and
                                            // leaves the row unchanged.
                                            switch (jsn.getInt("code")) {
                                                case 200: {
                                                    // A check-in moves the row to check-out and keeps
                                                    // the returned data.id as record_id for that
                                                    // check-out.
                                                    if (rowState == 1) {
                                                        ((WorkTimeViewHolder) holder).ivIsCheckin.setImageResource(R.drawable.ic_worktime_outwork);
                                                        ((WorkTimeViewHolder) holder).btIsCheckin.setText("签退");
                                                        isCheckedInList.set(position, workTimeList.get(position) + "未签退");
                                                        // Saving through a HashSet drops duplicate entries
                                                        // and does not keep list order; the next
                                                        // constructor sorts the rows again.
                                                        editor.putStringSet("isCheckedInSet", new HashSet<>(isCheckedInList));
                                                        editor.putString("record_id", jsn.getJSONObject("data").getString("id"));
                                                        editor.commit();
                                                    } else {
                                                        ((WorkTimeViewHolder) holder).btIsCheckin.setText("已完成");
                                                        ((WorkTimeViewHolder) holder).btIsCheckin.setClickable(false);
                                                        ((WorkTimeViewHolder) holder).ivIsCheckin.setImageResource(R.drawable.ic_worktime_clear);
                                                        // A check-out marks the row done and drops
                                                        // record_id, so the next check-in sends an empty
                                                        // one.
                                                        isCheckedInList.set(position, workTimeList.get(position) + "已完成");
                                                        editor.putStringSet("isCheckedInSet", new HashSet<>(isCheckedInList));
                                                        editor.remove("record_id");
                                                        editor.commit();
                                                    }
                                                    break;
                                                }
                                                default:
                                                    AppContext.showToast(jsn.getString("msg"));
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            AppContext.showToast("网络加载错误");
                                        }
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count comes from workTimeList alone, so weekIdList and isCheckedInList need at
        // least as many entries.
        return workTimeList.size();
    }

    //本地获取的日期转换
    public static int localWeekToTodayWeek(int week) {
        // Inputs outside 1..7 match no case and return -1.
        int TODAY_WEEK = -1;
        switch (week) {
            // Maps 1 to 7 and each of 2..7 to one less, so 3 becomes 2.
            case 1:
                TODAY_WEEK = 7;
                break;
            case 2:
                TODAY_WEEK = 1;
                break;
            case 3:
                TODAY_WEEK = 2;
                break;
            case 4:
                TODAY_WEEK = 3;
                break;
            case 5:
                TODAY_WEEK = 4;
                break;
            case 6:
                TODAY_WEEK = 5;
                break;
            case 7:
                TODAY_WEEK = 6;
                break;
        }
        return TODAY_WEEK;
    }

    /**
     * Row holder; ButterKnife fills its three fields from the item_worktime row in the
     * constructor.
     */
    class WorkTimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_is_checkin)
        ImageView ivIsCheckin;
        @BindView(R.id.tv_today_gowork_time)
        TextView tvTodayGoworkTime;
        @BindView(R.id.bt_is_checkin)
        Button btIsCheckin;

        public WorkTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
