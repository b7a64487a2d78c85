/*
 * Lets the user pick one photo, upload it for face detection and register the chosen face under
 * the current user through a chain of POST requests. The path runs getPhoto, then onActivityResult
 * (which stores the path in currentFileUrl), showBindDialog, detectFace, addFace and finally
 * bindFace; each network step shows a wait dialog and hides it in its callbacks. When detection
 * finds several faces, chooseOneFace lays tappable views over the photo, and each tap continues
 * the chain with that face's token. The faces field keeps that list, so onActivityResult knows how
 * many overlays to remove when a new photo is picked. createFaceSet runs once from initData and
 * sends the same outer_id value that addFace later sends.
 */
package com.dalrotor.happiness2.home.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.FaceDetectResult;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.home.bed.ReformActivity;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceActivity extends BaseActivity {

    @BindView(R.id.bt_choose_photo)
    Button btChoosePhoto;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.bt_bind)
    Button btBind;
    @BindView(R.id.fl_image)
    FrameLayout flImage;

    /**
     * Empty until a photo is chosen; showBindDialog stops while it is empty, and each new
     * selection in onActivityResult overwrites it.
     */
    String currentFileUrl = "";

    /**
     * Holds the faces from the last multi-face detection; its size gives the range of overlay
     * tags, 0 to size-1, that onActivityResult removes.
     */
    List<FaceDetectResult.FacesBean> faces = new ArrayList<>();

    @Override
    protected void initView() {
        // Binding has to come first, since the button fields used below are null until it runs.
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar only returns the toolbar-backed bar after the setSupportActionBar
        // call just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        btChoosePhoto.setOnClickListener(view -> getPhoto());

        btBind.setOnClickListener(view -> showBindDialog());
    }

    private void getPhoto() {
        // 10001 is the request code onActivityResult checks for, and single() limits the pick to
        // one image, which is why only the first returned path is read.
        MultiImageSelector.create(this)
                .single()
                .showCamera(true)
                .start(this, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves currentFileUrl and the existing
        // overlays untouched.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            List<String> mSelectPath = data.getStringArrayListExtra("select_result");
            currentFileUrl = mSelectPath.get(0);
            // Overlays from an earlier multi-face result were tagged with their index in
            // chooseOneFace, so looking up tags 0 to faces.size()-1 finds and removes each one
            // before the new image loads; otherwise old boxes would sit over the new photo.
            if (faces.size() > 0) {
                for (int i = 0; i < faces.size(); i++) {
                    flImage.removeView(flImage.findViewWithTag(i));
                }
            }
            Glide.with(this).load(currentFileUrl).into(ivPhoto);
        }
    }

    private void showBindDialog() {
        // No photo chosen yet means nothing to upload, so a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(currentFileUrl)) {
            AppContext.showToast("请先选择照片");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("绑定人脸");
        builder.setMessage("确认选择正确人脸照片，是否现在绑定？");
        builder.setPositiveButton("是,现在绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts detection; the negative button has a null
                // listener and just dismisses the dialog.
                detectFace(currentFileUrl);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void detectFace(String filePath) {
        // Both callbacks below hide this dialog, so it closes whether the request fails or
        // answers.
        showWaitDialog("识别人脸中……");
        // Uploads the File returned by ReformActivity.scal rather than the picked path, and passes
        // this same object to chooseOneFace, so the bounds it decodes describe the file whose face
        // coordinates come back.
        final File file = ReformActivity.scal(new File(filePath));
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_DETECT_FACE())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addFile("image_file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_DETECT_FACE onError: " + e);
                        AppContext.showToast(e.toString());
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Hidden before parsing so the dialog still closes when the body is not
                        // valid JSON.
                        hideWaitDialog();
                        try {
                            // Parsing into a JSONObject first makes malformed text throw
                            // JSONException here, before Gson maps the body onto FaceDetectResult.
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_DETECT_FACE onResponse: " + jsonObject);
                            FaceDetectResult faceDetectResult = new Gson().fromJson(jsonObject.toString(), FaceDetectResult.class);
                            // The branch depends only on face_num: zero shows a toast, more than
                            // one waits for a tap on an overlay, and exactly one passes the first
                            // face's token straight to addFace.
                            if (faceDetectResult.getFace_num() == 0) {
                                AppContext.showToast("图中没有人脸！");
                            } else if (faceDetectResult.getFace_num() > 1) {
                                AppContext.showToast("图中不只一张人脸！请选择要绑定的人脸！");
                                // With several faces the user chooses one by tapping its overlay,
                                // and that tap calls addFace, which then calls bindFace.
                                chooseOneFace(faceDetectResult.getFaces(), file);
                            } else {
                                //只识别出一张人脸，直接添加绑定
                                addFace(faceDetectResult.getFaces().get(0).getFace_token());
                            }

                        } catch (JSONException e) {
                            // A malformed body is only printed, so the user sees no message after
                            // the wait dialog closes.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Draws one clickable view per face over the face as ivPhoto shows it. face_rectangle is in
     * pixels of the file sent to detection, which ivPhoto shows fitted and centred, so each box is
     * scaled and offset the same way. For example, a 1600x1200 file shown 200x150 turns left 40,
     * top 60, width 120, height 160 into a 15x20 view offset 5 right and 8 down in flImage.
     */
    private void chooseOneFace(List<FaceDetectResult.FacesBean> bean, File file) {
        // Keeps the list so a later photo choice can remove one overlay per entry.
        faces = bean;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns no
        // bitmap, which is why its return value is ignored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Taking the smaller ratio makes the whole bitmap fit inside ivPhoto. For example, a
        // 300x300 view and a 1200x800 file give min(0.25, 0.375) = 0.25, so the image shows
        // 300x200, offsetX is 0 and offsetY is (300 - 200) / 2 = 50.
        float scale = Math.min((float) ivPhoto.getWidth() / options.outWidth, (float) ivPhoto.getHeight() / options.outHeight);
        float offsetX = (ivPhoto.getWidth() - options.outWidth * scale) / 2;
        float offsetY = (ivPhoto.getHeight() - options.outHeight * scale) / 2;
        for (int i = 0; i < bean.size(); i++) {
            final FaceDetectResult.FacesBean faceBean = bean.get(i);
            View view = new View(this);
            // Width and height are the face rectangle's size multiplied by scale and rounded to
            // whole pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(bean.get(i).getFace_rectangle().getWidth() * scale),
                    Math.round(bean.get(i).getFace_rectangle().getHeight() * scale));
            // Left and top margins place the view at the scaled rectangle corner plus the
            // letterbox offset. The right and bottom margins stay 0 because the view's size is
            // already fixed.
            layoutParams.setMargins(Math.round(offsetX + bean.get(i).getFace_rectangle().getLeft() * scale)
                    , Math.round(offsetY + bean.get(i).getFace_rectangle().getTop() * scale)
                    , 0, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.view_face);
            // faceBean is a new final local on each pass, so every overlay sends its own face's
            // token, not the last one's.
            view.setOnClickListener(v -> addFace(faceBean.getFace_token()));

            // The index tag is the key onActivityResult later uses with findViewWithTag to remove
            // this overlay.
            view.setTag(i);
            flImage.addView(view);
        }

    }

    private void addFace(String face_token) {
        showWaitDialog("添加人脸中……");
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_ADD_FACE())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("outer_id", "compainionRobot")
                .addParams("face_tokens", face_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE onError: " + e);
                        AppContext.showToast(e.toString());
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE onResponse: " + jsonObject);
                            // Any response that parses as JSON moves on to bindFace; its contents
                            // are only logged, not checked.
                            bindFace(face_token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void bindFace(String face_token) {
        // The stored user_id is shown in the wait message and sent below, so both use the value of
        // the user.user_id property.
        showWaitDialog("绑定人脸信息中……" + AppContext.getInstance().getProperty("user.user_id"));
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_ADD_FACE_INFORMATION())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("user_id", AppContext.getInstance().getProperty("user.user_id"))
                .addParams("face_token", face_token)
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
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_ADD_FACE_INFORMATION onResponse: " + jsonObject);
                            // Success needs the user_id in the response to equal the stored
                            // property. A response without a user_id key throws JSONException,
                            // which is only printed, so no toast appears in that case.
                            if (jsonObject.getString("user_id").equals(AppContext.getInstance().getProperty("user.user_id"))) {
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

    @Override
    protected void initData() {
        // Runs on each initialisation of the activity, with no wait dialog or user message of its
        // own.
        createFaceSet();
    }

    private void createFaceSet() {
        OkHttpUtils.post()
                .url(HttpApi.FACEPP_CREATE_FACESET())
                .addParams("api_key", "YOUR_FACEPP_API_KEY")
                .addParams("api_secret", "YOUR_FACEPP_API_SECRET")
                .addParams("tags", "compainionRobot")
                .addParams("display_name", "compainionRobot")
                .addParams("outer_id", "compainionRobot")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the user is not told, and the rest of the
                        // screen still works.
                        DalrotorLog.log_d(TAG, "FACEPP_CREATE_FACESET onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideWaitDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "FACEPP_CREATE_FACESET onResponse: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        // Supplies the toolbar and the four views that ButterKnife binds in initView.
        return R.layout.activity_face;
    }

    @Override
    protected void initEvent() {

    }
}
