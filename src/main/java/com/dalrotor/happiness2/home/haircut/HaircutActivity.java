package com.dalrotor.happiness2.home.haircut;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.tt.facelibrary.bea.FaceDetectResult;
import com.dalrotor.tt.facelibrary.face.FaceAddSet;
import com.dalrotor.tt.facelibrary.face.Facedisting;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HaircutActivity extends BaseActivity {
    String fileUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haircut;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Tapping the add button opens the camera capture flow.
        findViewById(R.id.iv_add_haircut_setvice).setOnClickListener(v -> AddService());
    }

    private void AddService() {
        // The selector allows a single camera shot only, with a watermark. The result comes back
        // to onActivityResult under request code 10001.
        MultiImageSelector.create(this)
                .showCamera(true)
                .onlyUseCamera(true)
                .single()
                .isWaterMaking(true)
                .start(this, 10001);
    }

    @Override
    protected void initData() {
        // A face set is requested each time the activity's data is initialised. A repeat call for
        // an existing set comes back through addFaceError, which is only logged.
        FaceAddSet.createFaceSet(HttpApi.FACEPP_CREATE_FACESET(),
                "YOUR_FACEPP_API_KEY",
                "YOUR_FACEPP_API_SECRET",
                "textRobot",
                "textRobot",
                "textRobot",
                new FaceAddSet.AddFaceSetListener() {
                    @Override
                    public void addFaceError(String error) {
                        DalrotorLog.log_d(TAG, "已经创建成功，将无法重复创建" + error);
                    }

                    @Override
                    public void addFaceMsg(String msg) {
                        DalrotorLog.log_d(TAG, "第一次创建FaceSet成功" + msg);
                    }
                });
    }

    private void createFaceSet() {
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_CREATE_FACESET())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("tags", "haircutRobot")
                .addParams("display_name", "haircutRobot")
                .addParams("outer_id", "haircutRobot")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_CREATE_FACESET onError: " + e);
                        DalrotorLog.log_d(TAG, "已经创建成功，将无法重复创建");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_CREATE_FACESET onResponse: " + jsonObject);
                            DalrotorLog.log_d(TAG, "第一次创建FaceSet成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 ties this branch to the capture started in AddService. Any other
        // code, or a cancelled capture, falls through to the super call untouched.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            List<String> resultList = data.getStringArrayListExtra("select_result");
            // The selector is set to single(), so only the first entry of the result list is read.
            // An empty list would throw here.
            fileUrl = resultList.get(0);
            // The photo is passed to Facedisting.scal before detection, so detectFace reads the
            // file only after that call returns.
            Facedisting.scal(new File(fileUrl));
            // Detection reports one of four outcomes: error, zero faces, several faces, or a
            // message. Each callback here only logs its text.
            Facedisting.detectFace(fileUrl,
                    HttpApi.FACEPP_DETECT_FACE(),
                    "YOUR_FACEPP_API_KEY",
                    "YOUR_FACEPP_API_SECRET",
                    new Facedisting.DistingFaceListener() {
                        @Override
                        public void distingFaceError(String msg) {
                            DalrotorLog.log_d(TAG, "distingFaceError: " + msg);
                        }

                        @Override
                        public void distingFaceZero(String msg) {
                            DalrotorLog.log_d(TAG, "distingFaceZero: " + msg);
                        }

                        @Override
                        public void distingFaceMany(String msg, List<FaceDetectResult.FacesBean> faces) {
                            DalrotorLog.log_d(TAG, "distingFaceMany: " + msg);
                        }

                        @Override
                        public void distingFaceMsg(String msg) {
                            DalrotorLog.log_d(TAG, "distingFaceMsg: " + msg);
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showImage(File thumbPhoto) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_show_photo, null);
        ImageView ivShow = view.findViewById(R.id.iv_show);
        TextView tvAgain = view.findViewById(R.id.tv_again);
        TextView tvShow = view.findViewById(R.id.tv_show);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // The dialog can be closed with the back key but not by touching outside it, so it is
        // dismissed only by back or by one of its buttons.
        final Dialog loadCardDialog = new Dialog(this, R.style.AlertDialog);
        loadCardDialog.setCancelable(true);
        loadCardDialog.setCanceledOnTouchOutside(false);
        loadCardDialog.setContentView(view);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The dialog is sized from the screen width alone. For example, a 1080 px wide screen
        // gives a 972 px wide and 1296 px tall window.
        int width = (int) (displayMetrics.widthPixels * 0.9);
        int height = (int) (displayMetrics.widthPixels * 1.2);
        loadCardDialog.getWindow().setLayout(width, height);
        loadCardDialog.show();
        // The image is loaded from fileUrl, not from thumbPhoto, so it shows the last captured
        // file even if thumbPhoto differs.
        Glide.with(this).load(fileUrl).into(ivShow);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCardDialog.dismiss();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retaking starts a new capture. Its result arrives later through
                // onActivityResult, after this dialog is gone.
                AddService();
                loadCardDialog.dismiss();
            }
        });
        tvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtils.post().url(HttpApi.FACEPP_DETECT_FACE())
                        .addParams("api_key", "YOUR_FACEPP_API_KEY")
                        .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                        .addFile("image_file", thumbPhoto.getName(), thumbPhoto)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, "FACEPP_DETECT_FACE onError: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, "FACEPP_DETECT_FACE onResponse: " + jsonObject);
                                    // The fully qualified name picks the app's own
                                    // FaceDetectResult bean, not the face library's class of the
                                    // same simple name imported above.
                                    com.dalrotor.happiness2.basic.bean.FaceDetectResult detectResultBean = new
                                            Gson().fromJson(jsonObject.toString(), com.dalrotor.happiness2.basic.bean.FaceDetectResult.class);
                                    // This branches on the face count. Zero shows a toast. More
                                    // than one asks whether to retake the photo. Exactly one sends
                                    // the first face token on to searchFace.
                                    if (detectResultBean.getFace_num() == 0) {
                                        AppContext.showToast("图中没有人脸！");
                                    } else if (detectResultBean.getFace_num() > 1) {
                                        showBindDialog("图中不只一张人脸,是否重新拍照");
                                    } else {
                                        // This is reached only when the count is exactly 1, so
                                        // get(0) is the only face in the list.
                                        searchFace(detectResultBean.getFaces().get(0).getFace_token());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // The dialog is dismissed right after the request is queued, without waiting for
                // the response. The callbacks report through toasts and dialogs, not through this
                // view.
                loadCardDialog.dismiss();
            }
        });
    }

    /**
     * Searches the "haircutRobot" face set with one face token. The response is only logged.
     */
    private void searchFace(String faceToken) {
        DalrotorLog.log_d(TAG, "图片一对多比较，找到相似度最高的，如果没有就上传身份证照片");
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_SEARCH_FACE())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")//API Key
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")//API Secret
                .addParams("face_token", faceToken)
                .addParams("outer_id", "haircutRobot")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_SEARCH_FACE onError: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_SEARCH_FACE onResponse: " + jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showBindDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // "Yes" starts a new capture. "No" has no listener and just closes the dialog.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddService();
            }
        });
        builder.setNegativeButton("否", null);
        builder.show();
    }

    /**
     * Adds a face token to the set whose outer id is "compainionRobot", showing a wait dialog for
     * the length of the request.
     */
    private void addFace(String faceToken) {
        showWaitDialog("添加人脸中……");
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_ADD_FACE())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("outer_id", "compainionRobot")
                .addParams("face_tokens", faceToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE onError: " + e);
                        AppContext.showToast(e.toString());
                        // The error path also hides the wait dialog, so the dialog is closed on
                        // every outcome.
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The wait dialog is hidden before parsing, so a JSONException cannot
                        // leave it on screen.
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE onResponse: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Attaches the stored user id to a face token. The same property is read for the dialog text,
     * the request and the check of the response.
     */
    private void bindFace(String faceToken) {
        showWaitDialog("绑定人脸信息中……" + AppContext.getInstance().getProperty("user.user_id"));
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_ADD_FACE_INFORMATION())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("user_id", AppContext.getInstance().getProperty("user.user_id"))
                .addParams("face_token", faceToken)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE_INFORMATION onError: " + e);
                        AppContext.showToast(e.toString());
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This is hidden first for the same reason as in addFace: a parse failure
                        // must not keep the wait dialog open.
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE_INFORMATION onResponse: " + jsonObject);
                            // Binding counts as successful only when the returned user_id equals
                            // the stored "user.user_id" property. A response without a "user_id"
                            // key throws JSONException, and then no toast is shown.
                            if (jsonObject.getString("user_id").equals(
                                    AppContext.getInstance().getProperty("user.user_id"))) {
                                AppContext.showToast("绑定成功！");
                            } else {
                                AppContext.showToast("绑定失败，请重新尝试一次");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
