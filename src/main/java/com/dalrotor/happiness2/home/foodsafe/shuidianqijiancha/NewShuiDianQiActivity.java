/*
 * Shows a check record form with three date-time fields, a two-way radio choice, a signature and a
 * photo. The form is read-only when filled from a record in the intent, and editable otherwise. In
 * edit mode, each date button opens a date picker and then a time picker, which together build a
 * "yyyy-MM-dd HH:mm:ss" string. A chosen photo is uploaded at once and its file_id is kept.
 * Committing uploads the signature file first, then posts the three times as Unix seconds with
 * both file ids and the radio choice. A response code of 200 closes the screen.
 */
package com.dalrotor.happiness2.home.foodsafe.shuidianqijiancha;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.NewBaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.home.survey.SubsidySummary.HandWriteActivity;
import com.dalrotor.happiness2.home.survey.SubsidySummary.SubsidyActivityWithRecyclerview;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewShuiDianQiActivity extends NewBaseActivity {

    /**
     * These views are filled in by NewShuiDianQiActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.bt_project_1)
    Button btProject1;
    @BindView(R.id.bt_project_2)
    Button btProject2;
    @BindView(R.id.bt_project_3)
    Button btProject3;
    @BindView(R.id.rb_p1_1)
    RadioButton rbP11;
    @BindView(R.id.rb_p1_2)
    RadioButton rbP12;
    @BindView(R.id.bt_sign)
    Button btSign;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.bt_photo)
    Button mBtPhoto;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;

    /**
     * Used only to display the stored times in lookup mode; commitRecord parses with its own local
     * format that has the same pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The record shown in lookup mode. Its getters are called without a null check there, so a
     * "lookup" intent must carry it.
     */
    Shuidianqi.DataBean.ListBean data;

    /**
     * Set only after the signature screen returns; saveSign and commitRecord treat null as "not
     * signed".
     */
    File signFile;
    /**
     * Only "lookup" makes the form read-only. Any other value, or none, leaves it editable.
     */
    String type;
    /**
     * Request code for the image selector, kept apart from the request code 1 used for the
     * signature screen.
     */
    int REQUEST_IMAGE = 200;
    /**
     * Holds the file_id of the last photo that uploaded successfully. If no photo was uploaded,
     * commitRecord sends "photo=" with this empty string.
     */
    String currentPhotoId = "";

    @Override
    protected void initRootView() {
       setContentView(R.layout.activity_new_shui_dian_qi);
    }

    @Override
    protected void initData() {
        data = (Shuidianqi.DataBean.ListBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        if ("lookup".equals(type)) {
            getSupportActionBar().setTitle("查看水电气检查记录");
            // The stored value is in seconds, and Date needs milliseconds. For example, 1500000000
            // becomes 1500000000000. String.valueOf followed by parseLong accepts both a number
            // and a numeric string.
            Date date1 = new Date(Long.parseLong(String.valueOf(data.getProject_1())) * 1000L);
            btProject1.setText(String.valueOf(simpleDateFormat.format(date1)));
            btProject1.setEnabled(false);

            Date date2 = new Date(Long.parseLong(String.valueOf(data.getProject_2())) * 1000L);
            btProject2.setText(String.valueOf(simpleDateFormat.format(date2)));
            btProject2.setEnabled(false);

            Date date3 = new Date(Long.parseLong(String.valueOf(data.getProject_3())) * 1000L);
            btProject3.setText(String.valueOf(simpleDateFormat.format(date3)));
            btProject3.setEnabled(false);

            rbP11.setEnabled(false);
            rbP12.setEnabled(false);
            // This reverses commitRecord's encoding, where 1 means the first radio was checked.
            // Any other value shows the second radio.
            if (data.getProject_4() == 1) {
                rbP11.setChecked(true);
            } else {
                rbP12.setChecked(true);
            }
            // With these buttons hidden and the date buttons disabled, none of the listeners wired
            // in initView can start an edit or a post.
            btSign.setVisibility(View.GONE);
            mBtPhoto.setVisibility(View.GONE);
            btCommit.setVisibility(View.GONE);

            // An empty path skips both the image load and the tap-to-enlarge handler. The stored
            // path is relative: Glide gets it with AppContext.HOST in front, while BigImage
            // receives it bare.
            if (data.getQianzi_photo().length() != 0) {
                com.bumptech.glide.Glide.with(this).load(AppContext.HOST + data.getQianzi_photo()).into(ivSign);
                ivSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewShuiDianQiActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getQianzi_photo());
                        startActivity(intent);
                    }
                });
            }
            // The test is on getPhoto(), but the image comes from getPhoto_path().get(0). A
            // non-empty photo field therefore needs at least one entry in that list.
            if (data.getPhoto().length() != 0) {
                com.bumptech.glide.Glide.with(this).load(AppContext.HOST + data.getPhoto_path().get(0)).into(mIvPhoto);
                mIvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewShuiDianQiActivity.this, BigImage.class);
                        intent.putExtra("photo", data.getPhoto_path().get(0));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void initView() {

        // Each date button starts the two-step picker for its own chooseTime field.
        btProject1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate1();
            }
        });

        btProject2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate2();
            }
        });

        btProject3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate3();
            }
        });

        btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSign();
            }
        });

        btCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSign();
            }
        });
        mBtPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    /**
     * Single mode limits the selection to one image. The result arrives in onActivityResult under
     * REQUEST_IMAGE.
     */
    private void takePhoto() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.single();
        selector.start(this, REQUEST_IMAGE);
    }

    /**
     * Uploads the signature first, and only a parsed file_id from that upload leads to
     * commitRecord; upload errors are logged and shown to the user.
     */
    private void saveSign() {
        if (signFile != null) {
            OkHttpUtils
                    .post()
                    .url(HttpApi.DO_UPLOAD())
                    .addFile("files", "files.jpg", signFile)
                    .params(MathUtil.getParams("from=app"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                            AppContext.showToast(e.toString());
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // Progress is only logged; nothing is shown to the user while the
                            // upload runs.
                            DalrotorLog.log_d(TAG, progress + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onResponse: " + jsonObject);
                                // If "data" or "file_id" is missing, a JSONException is thrown.
                                // The catch below prints it, and nothing is posted and no toast
                                // appears.
                                String file_id = jsonObject.getJSONObject("data").getString("file_id");
                                commitRecord(file_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            AppContext.showToast("请签名");
        }
    }

    /**
     * Each time string is built in two steps: the date picker writes "year-month-day " and the
     * time picker appends "hour:minute:00". For example, hour "09" and minute "05" append
     * "09:05:00". The strings stay empty until a date is picked.
     */
    String chooseTime1 = "";
    String chooseTime2 = "";
    String chooseTime3 = "";

    /**
     * qianziPhoto is the file_id that saveSign got back from the signature upload.
     */
    private void commitRecord(String qianziPhoto) {
        long timeProject1;
        long timeProject2;
        long timeProject3;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1;
        Date date2;
        Date date3;
        // One unparseable string stops the post and asks the user to choose the time again.
        try {
            date1 = simpleDateFormat.parse(chooseTime1);
            date2 = simpleDateFormat.parse(chooseTime2);
            date3 = simpleDateFormat.parse(chooseTime3);
        } catch (ParseException e) {
            e.printStackTrace();
            AppContext.showToast("尚未选择时间");
            return;
        }
        // Dividing by 1000 drops the milliseconds. For example, 1500000000123 becomes 1500000000
        // seconds, the unit that lookup mode multiplies back.
        timeProject1 = date1.getTime() / 1000L;
        timeProject2 = date2.getTime() / 1000L;
        timeProject3 = date3.getTime() / 1000L;
        Date date = new Date();
        // The submission time, also in seconds.
        long timeStamp = date.getTime() / 1000L;
        // These checks run after parsing, which already stops an empty choice, and no record
        // is posted when any time is missing.
        if (signFile == null) {
            AppContext.showToast("尚未签名");
            return;
        }
        if (TextUtils.isEmpty(chooseTime1)) {
            AppContext.showToast("尚未选择时间");
            return;
        }
        if (TextUtils.isEmpty(chooseTime2)) {
            AppContext.showToast("尚未选择时间");
            return;
        }
        if (TextUtils.isEmpty(chooseTime3)) {
            AppContext.showToast("尚未选择时间");
            return;
        }
        // project_4 is sent as 1 when the first radio is checked. It is sent as 2 otherwise,
        // including when neither radio is checked.
        boolean noProblem = !rbP11.isChecked();

        // user_id is read from the ac property store.
        OkHttpUtils.post().url(HttpApi.SAVE_KITCHEN_HYDROPOWER())
                .params(MathUtil.getParams("from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "qianzi=" + qianziPhoto,
                        "date=" + timeStamp,
                        "project_1=" + timeProject1,
                        "project_2=" + timeProject2,
                        "project_3=" + timeProject3,
                        "project_4=" + (!noProblem ? 1 : 2),
                        "photo=" + currentPhotoId
                )).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onError: " + e);
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, "POST_MIEHUOQI_RECORD onResponse: " + jsonObject);
                    // Only code 200 closes the screen. The server's msg is shown in both cases, so
                    // on any other code the filled form stays open and can be sent again.
                    if (jsonObject.getInt("code") == 200) {
                        finish();
                    }
                    AppContext.showToast(jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The result code the signature screen is expected to return. It is compared against
     * resultCode, not against a request code.
     */
    int REQUEST_SUCCESS = 100;

    private void goToSign() {
        Intent o2oSignIntent = new Intent(this, HandWriteActivity.class);
        o2oSignIntent.putExtra("sign_type", 0);
        // Request code 1 marks the signature screen. onActivityResult itself branches on
        // REQUEST_SUCCESS, not on this code.
        startActivityForResult(o2oSignIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is compared here, so any returning screen that reports 100 reloads the
        // signature from the shared path.
        if (resultCode == REQUEST_SUCCESS) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;// 宽高各缩为1/2
            // The half-size bitmap is used only for the preview. The full file at the same path is
            // what saveSign uploads.
            Bitmap theImage = BitmapFactory.decodeFile(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME, options);
            ivSign.setImageBitmap(theImage);
            signFile = new File(SubsidyActivityWithRecyclerview.PATH_INTERVIEWER_NAME);
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getAbsolutePath());
            DalrotorLog.log_d(TAG, "onActivityResult: " + signFile.getTotalSpace());
        }

        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the result list of select image paths
                List<String> path = data.getStringArrayListExtra("select_result");
                DalrotorLog.log_d(TAG, "onActivityResult: " + path.get(0));
                // Only the first path is used, which matches the single-selection mode set in
                // takePhoto.
                final String filePath = path.get(0);
                final File file = new File(filePath);
                OkHttpUtils
                        .post()
                        .url(HttpApi.DO_UPLOAD())
                        .addFile("files", "files.jpg", file)
                        .params(MathUtil.getParams("from=app"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "DO_UPLOAD() onError: " + e);
                                AppContext.showToast("上传照片时网络错误：" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                    int code = jsonObject.getInt("code");
                                    // The file_id is stored only on code 200, and a later
                                    // successful upload replaces it. The preview appears only
                                    // after the upload succeeds, and isDestroyed prevents loading
                                    // into a screen that has already closed.
                                    if (code == 200) {
                                        currentPhotoId = jsonObject.getJSONObject("data").getString
                                                ("file_id");
                                        if (!isDestroyed()) com.bumptech.glide.Glide.with(mContext).load(filePath).into(mIvPhoto);
                                    } else {
                                        AppContext.showToast(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Captured once, when the activity is created, so every picker preselects the date and time at
     * which the screen was opened.
     */
    Calendar calendar = Calendar.getInstance();

    private void chooseDate1() {
        DatePicker picker = new DatePicker(this, 0);
        // Limits the year choice to the current year and the next one.
        picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);//年份范围
        // Calendar.MONTH is zero-based, so 1 is added to match the picker's months.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                DalrotorLog.log_d(TAG, "onDatePicked: " + year);
                DalrotorLog.log_d(TAG, "onDatePicked: " + month);
                DalrotorLog.log_d(TAG, "onDatePicked: " + day);
                // The trailing space separates the date from the time part, matching the parse
                // pattern. Picking a date again resets the string and discards any time appended
                // earlier.
                chooseTime1 = year + "-" + month + "-" + day + " ";
                chooseTime1();
            }
        });
        picker.show();
    }

    /**
     * Appends to chooseTime1 rather than replacing it, so it relies on chooseDate1 having just
     * reset the string to its date part.
     */
    private void chooseTime1() {
        TimePicker picker = new TimePicker(this);
        picker.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                DalrotorLog.log_d(TAG, "onTimePicked: " + hour);
                DalrotorLog.log_d(TAG, "onTimePicked: " + minute);
                // If the time dialog is dismissed, chooseTime1 keeps just the date part; it is not
                // empty, so the time check passes, but parsing fails and no record is posted.
                chooseTime1 += hour + ":" + minute + ":" + "00";
                btProject1.setText(chooseTime1);
            }
        });
        picker.show();
    }

    /**
     * Same two-step flow as chooseDate1, but it writes to chooseTime2 and the second button.
     */
    private void chooseDate2() {
        DatePicker picker = new DatePicker(this, 0);
        picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);//年份范围
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                DalrotorLog.log_d(TAG, "onDatePicked: " + year);
                DalrotorLog.log_d(TAG, "onDatePicked: " + month);
                DalrotorLog.log_d(TAG, "onDatePicked: " + day);
                chooseTime2 = year + "-" + month + "-" + day + " ";
                chooseTime2();
            }
        });
        picker.show();
    }

    /**
     * Appends the time to chooseTime2 and shows the full string on btProject2.
     */
    private void chooseTime2() {
        TimePicker picker = new TimePicker(this);
        picker.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                DalrotorLog.log_d(TAG, "onTimePicked: " + hour);
                DalrotorLog.log_d(TAG, "onTimePicked: " + minute);
                chooseTime2 += hour + ":" + minute + ":" + "00";
                btProject2.setText(chooseTime2);
            }
        });
        picker.show();
    }

    /**
     * Same two-step flow as chooseDate1, but it writes to chooseTime3 and the third button.
     */
    private void chooseDate3() {
        DatePicker picker = new DatePicker(this, 0);
        picker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1);//年份范围
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                DalrotorLog.log_d(TAG, "onDatePicked: " + year);
                DalrotorLog.log_d(TAG, "onDatePicked: " + month);
                DalrotorLog.log_d(TAG, "onDatePicked: " + day);
                chooseTime3 = year + "-" + month + "-" + day + " ";
                chooseTime3();
            }
        });
        picker.show();
    }

    /**
     * Appends the time to chooseTime3 and shows the full string on btProject3.
     */
    private void chooseTime3() {
        TimePicker picker = new TimePicker(this);
        picker.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                DalrotorLog.log_d(TAG, "onTimePicked: " + hour);
                DalrotorLog.log_d(TAG, "onTimePicked: " + minute);
                chooseTime3 += hour + ":" + minute + ":" + "00";
                btProject3.setText(chooseTime3);
            }
        });
        picker.show();

    }

}
