package com.dalrotor.happiness2.home.TimeBank.chuxu;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A time-bank deposit (储蓄): the clerk records a service a volunteer gave an elder (item, elder's
 * name, phone and address, hours, when it was taken, started and ended, a photo, the volunteer's
 * and the elder's signatures); the hours go into the volunteer's time-bank account. 储蓄记录 lists
 * the deposits recorded.
 */
public class TimeBankChuXuActivity extends AppCompatActivity {

    private static final String TAG = "TimeBankChuXuActivity";
    /**
     * The request codes must stay distinct, because onActivityResult tells the two signatures and
     * the photo apart by them alone.
     */
    private static final int SIGN = 1;
    private static final int OTHER_SIGN = 2;
    private static final int PHOTO = 3;

    Button btChooseItem;
    EditText etName;
    EditText etTel;
    EditText etAddress;
    EditText etNum;
    Button btSign;
    ImageView ivSign;
    Button btCommit;
    Button btChooseUser;
    Button btChooseOldman;
    LinearLayout llOldman;
    Button btRecord;
    Button mBtPhoto;
    ImageView mIvPhoto;
    Button mBtOtherSign;
    ImageView mIvOhterSign;
    Button mBtChooseJiedanTime;
    Button mBtChooseStartTime;
    Button mBtChooseEndTime;

    private final AppContext ac = AppContext.getInstance();
    /**
     * The ids stay empty until chosen. Optional ones are sent empty.
     */
    private String itemId = "";
    private String volunteerId = "";
    private String oldmanId = "";
    /**
     * The times are Unix seconds as text, and empty when not chosen.
     */
    private String jiedanTime = "";
    private String startTime = "";
    private String endTime = "";
    private String photoId = "";
    private String signId = "";
    private String otherSignId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_bank_chuxu);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each list names its id differently: an item by "id", a volunteer by "admin_id", an elder
        // by "oldman_id".
        btChooseItem.setOnClickListener(v -> choose(HttpApi.TB_GET_ALL_ITEM(), "item_name", "选择服务项目", item -> {
            itemId = item.optString("id");
            btChooseItem.setText(item.optString("item_name"));
        }));
        btChooseUser.setOnClickListener(v -> choose(HttpApi.TB_GET_USER_SERVICE(), "name", "选择志愿者", user -> {
            volunteerId = user.optString("admin_id");
            btChooseUser.setText(user.optString("name"));
        }));
        // Choosing an elder fills name, phone and address, which stay editable. If the name is
        // typed instead, oldmanId is sent empty.
        btChooseOldman.setOnClickListener(v -> choose(HttpApi.TB_GET_ALL_SERVICE_OLDMAN(), "name", "选择服务老人", oldman -> {
            oldmanId = oldman.optString("oldman_id");
            btChooseOldman.setText(oldman.optString("name"));
            etName.setText(oldman.optString("name"));
            etTel.setText(oldman.optString("tel"));
            etAddress.setText(oldman.optString("address"));
        }));
        mBtChooseJiedanTime.setOnClickListener(v -> chooseTime(mBtChooseJiedanTime, time -> jiedanTime = time));
        mBtChooseStartTime.setOnClickListener(v -> chooseTime(mBtChooseStartTime, time -> startTime = time));
        mBtChooseEndTime.setOnClickListener(v -> chooseTime(mBtChooseEndTime, time -> endTime = time));
        btSign.setOnClickListener(v -> sign(0, SIGN));
        mBtOtherSign.setOnClickListener(v -> sign(1, OTHER_SIGN));
        mBtPhoto.setOnClickListener(v -> MultiImageSelector.create(this).showCamera(true).single().start(this, PHOTO));
        btRecord.setOnClickListener(v -> showRecords());
        btCommit.setOnClickListener(v -> commit());
    }

    private interface Chosen {
        void chosen(JSONObject row);
    }

    /** Asks a list from the time bank and lets the clerk pick one row of it. */
    private void choose(String url, String nameField, String title, Chosen then) {
        OkHttpUtils.post().url(url)
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    // A missing data.list throws JSONException, which is only logged, and no
                    // dialog opens.
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    if (list.length() == 0) {
                        AppContext.showToast("暂无可选项");
                        return;
                    }
                    String[] names = new String[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        // A row without the field shows as a blank line, since optString gives "".
                        names[i] = list.getJSONObject(i).optString(nameField);
                    }
                    new AlertDialog.Builder(TimeBankChuXuActivity.this).setTitle(title)
                            .setItems(names, (dialog, which) -> then.chosen(list.optJSONObject(which)))
                            .show();
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, url + ": " + e);
                }
            }
        });
    }

    private interface TimeChosen {
        void chosen(String unixSeconds);
    }

    /** A date, then a time of day; the button shows it, the form keeps it in Unix seconds. */
    private void chooseTime(Button button, TimeChosen then) {
        // Both pickers start at the current date and time.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (dateView, year, month, day) ->
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    Calendar chosen = Calendar.getInstance();
                    // Both pickers and Calendar count months from 0, so the button shows month +
                    // 1. Seconds are zeroed. Leftover milliseconds are dropped by the division:
                    // 1700000000123 ms becomes "1700000000".
                    chosen.set(year, month, day, hour, minute, 0);
                    button.setText(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    then.chosen(String.valueOf(chosen.getTimeInMillis() / 1000));
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void sign(int signType, int requestCode) {
        Intent intent = new Intent(this, HandWriteActivity.class);
        // sign_type 0 is the volunteer's signature and 1 the elder's.
        intent.putExtra("sign_type", signType);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is taken as a saved signature. Anything else leaves the signature
        // as it was.
        if (resultCode == 100 && (requestCode == SIGN || requestCode == OTHER_SIGN)) {
            // HandWriteActivity writes sign(type + 1).png beside PATH_INTERVIEWER_NAME
            File dir = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME).getParentFile();
            File file = new File(dir, requestCode == SIGN ? "sign1.png" : "sign2.png");
            ImageView view = requestCode == SIGN ? ivSign : mIvOhterSign;
            // If the file can't be read, decodeFile gives null and the image is cleared. The
            // upload is still attempted.
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            // The request code decides which id the upload fills. The id changes only when the
            // upload succeeds.
            upload(file, fileId -> {
                if (requestCode == SIGN) {
                    signId = fileId;
                } else {
                    otherSignId = fileId;
                }
            });
        } else if (requestCode == PHOTO && resultCode == RESULT_OK && data != null) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            if (paths != null && !paths.isEmpty()) {
                File photo = new File(paths.get(0));
                Glide.with(this).load(photo).into(mIvPhoto);
                // The preview shows the original picture, while the compressed copy is uploaded.
                FileUtil.compressFile(photo, file -> upload(file, fileId -> photoId = fileId));
            }
        }
    }

    private interface Uploaded {
        void done(String fileId);
    }

    /**
     * On success the server's file id is passed on. A failure is only reported, and the caller's
     * id keeps its old value.
     */
    private void upload(File file, Uploaded then) {
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .params(MathUtil.getParams("from=app"))
                .addFile("files", file.getName(), file)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("上传失败：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        then.done(json.getJSONObject("data").getString("file_id"));
                    } else {
                        AppContext.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "DO_UPLOAD: " + e);
                }
            }
        });
    }

    /**
     * Required: item, volunteer, the elder's name, hours and the volunteer's signature. The elder,
     * phone, address, times, photo and the elder's signature may be empty.
     */
    private void commit() {
        if (TextUtils.isEmpty(itemId)) {
            AppContext.showToast("请选择服务项目");
            return;
        }
        if (TextUtils.isEmpty(volunteerId)) {
            AppContext.showToast("请选择志愿者");
            return;
        }
        if (TextUtils.isEmpty(etName.getText())) {
            AppContext.showToast("请填写服务对象姓名");
            return;
        }
        // The hours are sent as typed; only emptiness is checked here.
        if (TextUtils.isEmpty(etNum.getText())) {
            AppContext.showToast("请填写服务时长");
            return;
        }
        if (TextUtils.isEmpty(signId)) {
            AppContext.showToast("请志愿者签名");
            return;
        }
        OkHttpUtils.post().url(HttpApi.TB_NEW_CHUXU_RECORD())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("timebank.user_id"),
                        "admin_id=" + volunteerId,
                        "item_id=" + itemId,
                        "oldman_id=" + oldmanId,
                        "name=" + etName.getText(),
                        "tel=" + etTel.getText(),
                        "address=" + etAddress.getText(),
                        "num=" + etNum.getText(),
                        "receipt_time=" + jiedanTime,
                        "start_time=" + startTime,
                        "end_time=" + endTime,
                        "photo_id=" + photoId,
                        "sign_id=" + signId,
                        "oldman_sign_id=" + otherSignId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        // The form closes only on success. After a failure it stays filled so it
                        // can be sent again.
                        finish();
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "TB_NEW_CHUXU_RECORD: " + e);
                }
            }
        });
    }

    /** The deposits recorded, newest first, in a dialog. */
    private void showRecords() {
        OkHttpUtils.post().url(HttpApi.TB_GET_CHUXU_RECORD())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("timebank.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    if (list.length() == 0) {
                        AppContext.showToast("暂无储蓄记录");
                        return;
                    }
                    String[] rows = new String[list.length()];
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject r = list.getJSONObject(i);
                        // Each row reads time, volunteer, item, elder and hours. For example, num
                        // 2 ends the row with "2时间币".
                        rows[i] = MathUtil.TimeStamp2Date(r.optString("add_time"), "yyyy-MM-dd HH:mm") + " "
                                + r.optString("volunteer_name") + " " + r.optString("item_name") + " "
                                + r.optString("name") + " " + r.optString("num") + "时间币";
                    }
                    // With a null listener the rows can't be picked; a tap only closes the dialog.
                    new AlertDialog.Builder(TimeBankChuXuActivity.this).setTitle("储蓄记录").setItems(rows, null).show();
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "TB_GET_CHUXU_RECORD: " + e);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
