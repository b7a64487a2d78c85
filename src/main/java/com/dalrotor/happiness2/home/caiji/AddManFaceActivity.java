/*
 * Lets a user look up a person by ID-card number, then pick one photo, compress it, upload it and
 * register it as that person's face. search fills name, id_card and oldman_id from the server and
 * shows the name and address. The add button opens a single-image picker whose result comes back
 * through onActivityResult, which shows a blocking progress dialog and starts compression. A
 * successful compression uploads the file, a successful upload calls commit, and commit posts a
 * JSON face record; every failure along this chain dismisses the dialog, and most also show a
 * toast. The face record takes name and id_card from the last successful search, so a search is
 * expected before adding a photo.
 */
package com.dalrotor.happiness2.home.caiji;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseApplication;
import com.dalrotor.happiness2.basic.bean.yq.FaceFeaturesPO;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DialogHelp;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddManFaceActivity extends AppCompatActivity {
    static final String TAG = "AddManFaceActivity";
    String manPic= "";
    /**
     * Holds data.file_id from the last upload that returned code 200.
     */
    String currentPhotoId;
    /**
     * Absolute photo URL sent in the face record: AppContext.HOST followed by the path the upload
     * returned.
     */
    String facePhoto ="";
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.bt_add)
    Button bt_add;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.btSearch)
    Button btSearch;
    /**
     * Filled from the data object of a successful search response.
     */
    String oldman_id;
    String name;
    String id_card;
    AppContext ac = AppContext.getInstance();
    String chosenTime;
    String type;
    String zhibanType;
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // These lookups use the same ids that ButterKnife.bind already resolved, so the fields get
        // the same views again.
        tvName = (TextView) findViewById(R.id.tvName);
        bt_add = (Button) findViewById(R.id.bt_add);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        btSearch = (Button) findViewById(R.id.btSearch);
        // Null when the launching Intent carries no "type" extra.
        type = getIntent().getStringExtra("type");
        btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });

    }

    /**
     * Opens the picker in single-selection mode; the chosen path is delivered to onActivityResult
     * under REQUEST_PORTRAIT.
     */
    private void takePhoto() {
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.single();
        selector.start(this, REQUEST_PORTRAIT);
    }

    /**
     * Compresses the picked image with Luban into a "happiness1" folder under external storage,
     * then chains the upload and commit from the success callback. ignoreBy(100) leaves files
     * under 100 KB uncompressed. The filter rejects empty paths and any path ending in .gif after
     * lower-casing, so "IMG.GIF" is excluded as well.
     */
    private void startCompress(String pictureUrl) {
        DalrotorLog.log_d(TAG, "-------onStartCompress------");
        File file = new File(pictureUrl);
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Environment.getExternalStorageDirectory()
                        + "/happiness1")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        DalrotorLog.log_d(TAG, "path: " + path);
                        return !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        DalrotorLog.log_d(TAG, "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        DalrotorLog.log_d(TAG, "onSuccess");

                        // Sends the compressed file as a multipart part named "files" with the
                        // file name "files.jpg".
                        OkHttpUtils.post()
                                .url(HttpApi.DO_UPLOAD())
                                .addFile("files", "files.jpg", file)
                                .params(MathUtil.getParams("from=app"))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) { // 上传失败
                                        Log.d(TAG, "DO_UPLOAD() onError: " + e);

                                        BaseApplication.showToast("上传照片时网络错误：" + e);
                                        showWaitDialog("取消WaitDialog",false);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            final JSONObject json = new JSONObject(
                                                    response);
                                            Log.d(TAG, "onResponse: " + json);
                                            final int code = json.getInt("code");
                                            // The upload reports success with code 200, unlike the
                                            // face endpoint in commit, which uses 0. With
                                            // data.path "/a.jpg", facePhoto becomes HOST +
                                            // "/a.jpg".
                                            if (code == 200) {
                                                currentPhotoId = json.getJSONObject(
                                                        "data").getString("file_id");
                                                facePhoto = AppContext.HOST + json.getJSONObject("data").getString("path");
                                                // The wait dialog stays open here; commit's
                                                // callbacks dismiss it.
                                                commit();
                                            } else { // 上传失败
                                                showWaitDialog("取消WaitDialog",false);
                                                BaseApplication.showToast(json.getString("msg"));
                                            }
                                        } catch (JSONException e) { // 数据格式异常
                                            showWaitDialog("取消WaitDialog",false);
                                            BaseApplication.showToast(e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure only dismisses the dialog and logs; no toast is
                        // shown.
                        showWaitDialog("取消WaitDialog",false);
                        DalrotorLog.log_d(TAG, "onError");
                    }
                }).launch();

    }

    /**
     * Request code that ties the picker launched in takePhoto to the result handled below.
     */
    private static final int REQUEST_PORTRAIT = 10001;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK, so nothing happens. Because the
        // picker runs in single mode, only the first entry of "select_result" is used.
        if (requestCode == REQUEST_PORTRAIT && resultCode == RESULT_OK) {
            List<String> pictures = data.getStringArrayListExtra("select_result");
            Log.d(TAG, "onActivityResult: " + pictures.get(0));
            String pictureUrl = pictures.get(0);
            // Shown before the asynchronous work starts; every later outcome of the chain
            // dismisses it.
            showWaitDialog("人脸录入中", true);
            startCompress(pictureUrl);
        }
    }

    /**
     * Builds the face record from the stored search and upload results and posts it as JSON with
     * an "oauth" header. The tenant id comes from the "tenantId" value stored in Hawk, and
     * objectType is always 0.
     */
    private void commit() {
        final FaceFeaturesPO faceFeaturesPO = new FaceFeaturesPO();
        faceFeaturesPO.setTenantId((Integer) Hawk.get("tenantId"));
        faceFeaturesPO.setFacePhoto(facePhoto);
        faceFeaturesPO.setObjectType(0);
        faceFeaturesPO.setIdCard(id_card);
        faceFeaturesPO.setName(name);
        System.out.println("FaceFeaturesPO : " + HttpApi.ADD_FACE  + "--- " + faceFeaturesPO.toString());
        OkHttpUtils.postString().url(HttpApi.ADD_FACE)
                .addHeader("oauth", "oauth")
                .content(new Gson().toJson(faceFeaturesPO))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "COMPARE_FACE onError: " + e);
                BaseApplication.showToast("人脸识别失败!");
                showWaitDialog("人脸识别中", false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    showWaitDialog("人脸识别中", false);
                    final JSONObject json = new JSONObject(response);
                    Log.d(TAG, "COMPARE_FACE onResponse: " + json);
                    // optInt returns 0 when "code" is absent, so such a response takes the success
                    // branch.
                    final int code = json.optInt("code");
                    if (code == 0) {
                        // A successful registration closes this screen.
                        finish();
                        BaseApplication.showToast("录入人脸成功！");
                    } else {
                        BaseApplication.showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    BaseApplication.showToast("人脸识别失败!");
                    showWaitDialog("人脸识别中", false);
                }
            }
        });
    }

    /**
     * Created on first use and then reused for every later message.
     */
    private ProgressDialog waitDialog;
    /**
     * A true flag shows the dialog with msg, creating it on the first call, and blocks both the
     * back key and outside touches. A false flag ignores msg and only dismisses an existing
     * dialog.
     */
    public void showWaitDialog(String msg, Boolean canCancel) {
        if (canCancel) {
            if (waitDialog == null) {
                waitDialog = DialogHelp.getWaitDialog(this, msg);
                waitDialog.setCanceledOnTouchOutside(false);
            }
            waitDialog.setMessage(msg);
            waitDialog.setCancelable(false);
            waitDialog.show();
        } else if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    /**
     * Posts the typed card number together with the stored user.user_id property. Code 200 stores
     * the person's fields and reveals the name and address views. Any other code shows the
     * server's msg.
     */
    private void search() {
        OkHttpUtils.post()
                .url(HttpApi.YONGQIAO_GET_OLDMAN_INFO())
                .params(MathUtil.getParams("from=app", "card=" + et_id_card.getText().toString(), "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "faceAuth onError: " + e);
                        BaseApplication.showToast(e.toString());
                        showWaitDialog("人脸识别中", false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            final JSONObject json = new JSONObject(response);
                            Log.d(TAG, "faceAuth onResponse: " + json);
                            final int code = json.getInt("code");
                            if (code == 200) {
                                oldman_id = json.getJSONObject("data").getString("oldman_id");

                            name = json.getJSONObject("data").getString("name");
                            // name and id_card are assigned before the views update, so a missing
                            // now_address throws after they are set and leaves the address view
                            // unchanged.
                            id_card = json.getJSONObject("data").getString("id_card");

                                tvName.setVisibility(View.VISIBLE);
                                tvAddress.setVisibility(View.VISIBLE);
                                tvName.setText(name);
                                tvAddress.setText(json.getJSONObject("data").getString("now_address"));

                            } else {
                                BaseApplication.showToast(json.getString("msg"));
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts like the back key; the item still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
