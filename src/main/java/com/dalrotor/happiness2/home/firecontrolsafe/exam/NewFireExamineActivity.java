/*
 * Adds a fire-hydrant check record, or edits the one passed in as "data", with two separate photo
 * groups shown in two grid lists. Each photo button opens the camera, and the returned thumbnail
 * is saved to the app's external files folder and uploaded. The server's file_id and path are then
 * added to the adapter chosen by the upload type. Commit sends both adapters' photo ids, plus the
 * record id when editing, and closes the screen when the server reports success. In edit mode the
 * adapters are first filled from the record's stored ids and paths.
 */
package com.dalrotor.happiness2.home.firecontrolsafe.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.NewBaseActivity;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.firecontrolsafe.xiaofangshuanyuejian.FireList;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFireExamineActivity extends NewBaseActivity {
    /**
     * The two request codes tell onActivityResult which button opened the camera, so the new photo
     * goes to adapter1 or adapter2.
     */
    private static final int TAKE_PHOTO = 0x0b;
    private static final int TAKE_OCR_PHOTO = 0x15;
    private ImageView im_Photo1;
    private ImageView im_Photo2;
    private Button bt_Commit;
    private PhotoAdapter adapter1;
    private PhotoAdapter adapter2;
    private RecyclerView ry1;
    private RecyclerView ry2;
    /**
     * Path of the last image saved from the camera, the one then uploaded.
     */
    String currentFileUrl = "";
    FireList.DataBean.ListBean listBean;
    /**
     * Id of the record being edited, set from the passed record and sent as the id parameter on
     * commit.
     */
    String bianJiId = "";
    Map<String, String> map;


    @Override
    protected void initRootView() {
        setContentView(R.layout.activity_new_fire_examine);
    }

    @Override
    protected void initView() {
        im_Photo1 = (ImageView) findViewById(R.id.iv_upload_photo1);
        im_Photo2 = (ImageView) findViewById(R.id.iv_upload_photo2);
        bt_Commit = (Button) findViewById(R.id.bt_commit);
        ry1 = (RecyclerView) findViewById(R.id.ry_start_service1);
        ry2 = (RecyclerView) findViewById(R.id.ry_start_service2);
        im_Photo1.setOnClickListener(v -> getPhoto());
        im_Photo2.setOnClickListener(v -> getOcrPhoto());
        bt_Commit.setOnClickListener(v -> commit());

        // Null when the screen is opened from the add button, which selects add mode below.
        listBean = (FireList.DataBean.ListBean) getIntent().getSerializableExtra("data");
        adapter1 = new PhotoAdapter(this);
        // Each photo list is laid out as a two-column grid.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 2);
        ry1.setLayoutManager(gridLayoutManager1);
        // Tapping a photo opens it in a full-screen preview.
        adapter1.setOnItemClickLitener((photo) -> {
            ShowDialogImage(photo);
        });
        ry1.setAdapter(adapter1);
        adapter1.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {

            }
        });

        adapter2 = new PhotoAdapter(this);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2);
        ry2.setLayoutManager(gridLayoutManager2);
        adapter2.setOnItemClickLitener((photo) -> {
            ShowDialogImage(photo);
        });
        ry2.setAdapter(adapter2);
        adapter2.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {

            }
        });
        // Edit mode: the stored photos are loaded so that commit sends them again along with any
        // new ones.
        if (listBean != null) {
            setTitle("修改消防栓照片");
            bianJiId = listBean.getId();
            try {
                // The comma-separated ids are paired by index with the path list. If the path list
                // is shorter, get throws and the catch keeps only the photos added so far.
                // Example: ids "5,6" with one path adds photo 5 and then stops. A null id string
                // adds nothing.
                String[] indoorPhotoStrings = listBean.getIndoor_photo().split(",");
                for (int i = 0; i < indoorPhotoStrings.length; i++) {
                    Photo photo = new Photo();
                    photo.setId(indoorPhotoStrings[i]);
                    photo.setUrl(AppContext.HOST + listBean.getIndoor_photo_path().get(i));
                    adapter1.add(photo);
                }
            } catch (Exception e) {
            }
            // The outdoor group has its own try, so it still loads when the indoor group fails.
            try {
                String[] outdoorPhotoStrings = listBean.getOutdoor_photo().split(",");
                for (int j = 0; j < outdoorPhotoStrings.length; j++) {
                    Photo photo = new Photo();
                    photo.setId(outdoorPhotoStrings[j]);
                    photo.setUrl(AppContext.HOST + listBean.getOutdoor_photo_path().get(j));
                    adapter2.add(photo);
                }
            } catch (Exception e) {
            }
            DalrotorLog.log_d(TAG, "adapter照片数量1: " + adapter1.getPhotoIds());
        } else {
            setTitle("添加消防栓照片");

        }
    }

    @Override
    protected void initData() {
    }

    //上传提交
    private void commit() {
        // Both groups must hold at least one photo, judged by a non-empty id string from each
        // adapter.
        if (TextUtils.isEmpty(adapter1.getPhotoIds()) || TextUtils.isEmpty(adapter2.getPhotoIds())) {
            AppContext.showToast("请选择照片");
        } else {
            DalrotorLog.log_d(TAG, "adapter照片数量2: " + adapter1.getPhotoIds());
            // With a non-null bianJiId the request carries id=bianJiId, and without it the id
            // parameter is left out. The note is always sent empty.
            if (bianJiId != null) {
                map = MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "indoor_photo=" + adapter1.getPhotoIds(),
                        "outdoor_photo=" + adapter2.getPhotoIds(),
                        "note=",
                        "id=" + bianJiId);
            } else {
                map = MathUtil.getParams(
                        "from=app",
                        "user_id=" + ac.getProperty("user.user_id"),
                        "indoor_photo=" + adapter1.getPhotoIds(),
                        "outdoor_photo=" + adapter2.getPhotoIds(),
                        "note=");
            }
            OkHttpUtils.post().url(HttpApi.SAVE_SECURITY_CHECK())
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError提交: " + e);
                            AppContext.showToast(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse提交: " + json);
                                // Only code 200 shows the message and closes the screen. Other
                                // codes give no feedback.
                                if (json.getInt("code") == 200) {
                                    AppContext.showToast(json.getString("msg"));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    //拍照照片上传
    private void getPhoto() {
        // 调用照相机
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an output URI, the camera app returns only a small thumbnail Bitmap in the
        // result's "data" extra, which onActivityResult reads.
        startActivityForResult(intent1, TAKE_PHOTO);
    }

    private void getOcrPhoto() {
        // 调用照相机
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent2, TAKE_OCR_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures (resultCode not RESULT_OK) are ignored, so no file is saved and
        // nothing is uploaded.
        if (requestCode == TAKE_OCR_PHOTO) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = data.getParcelableExtra("data");
                currentFileUrl = saveImageToGallery(NewFireExamineActivity.this, bitmap);
                // Type "2" routes the uploaded photo to adapter2, and type "1" below routes it to
                // adapter1.
                upload(currentFileUrl, "2");
                DalrotorLog.log_d(TAG, "拍照照片地址ocrFileUrl：" + currentFileUrl);
            }
        } else if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = data.getParcelableExtra("data");
                currentFileUrl = saveImageToGallery(NewFireExamineActivity.this, bitmap);
                upload(currentFileUrl, "1");
                DalrotorLog.log_d(TAG, "拍照照片地址currentFileUrl：" + currentFileUrl);
            }
        }
    }

    //上传文件
    private void upload(String url, String type) {
        File file = new File(url);
        OkHttpUtils.post().url(HttpApi.DO_UPLOAD())
                .addFile("files", file.getName(), file)
                .params(MathUtil.getParams("from=app"))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "上传照片失败 onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "onResponse照片: " + json);
                            // The server's msg is shown for every parsed response, success or not.
                            AppContext.showToast(json.getString("msg"));
                            if (json.getInt("code") == 200) {
                                // The type string captured from upload's argument decides which
                                // adapter receives the photo.
                                if (type.equals("1")) {
                                    Photo photo = new Photo();
                                    photo.setId(json.getJSONObject("data").getString("file_id"));
                                    photo.setUrl(AppContext.HOST + json.getJSONObject("data").getString("path"));
                                    adapter1.add(photo);
                                    DalrotorLog.log_d(TAG, "adapter照片数量3: " + adapter1.getPhotoIds());
                                }
                                if (type.equals("2")) {
                                    Photo photo = new Photo();
                                    photo.setId(json.getJSONObject("data").getString("file_id"));
                                    photo.setUrl(AppContext.HOST + json.getJSONObject("data").getString("path"));
                                    adapter2.add(photo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a JPEG named by the current millisecond time, registers it with the
     * system gallery, and returns its path. When external storage is not mounted it returns the
     * text "saveError" instead of a path and writes nothing.
     */
    private String saveImageToGallery(Context context, Bitmap bmp) {
        //文件名为当前的时间戳
        String fileName = System.currentTimeMillis() + ".jpg";
        //检查外部存储是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppContext.showToast("请至权限中心打开应用权限");
            return "saveError";
        }
        //生成路径
        String root = context.getExternalFilesDir(null).getPath();
        String dirName = "BarcodeBitmap";
        // The folder name is joined onto the root by plain string concatenation, and the returned
        // path below is built the same way.
        String bitmapPath = root + dirName;
        //生成文件夹之后，再生成文件，不然会出错
        File appDir = new File(bitmapPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality, since the bitmap is only a thumbnail.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //把文件插入到系统图库
        try {
            // insertImage adds a copy to the media store. Failure is only printed and the saved
            // file is still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //通知图库更新
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(scannerIntent);
        //返回存储路径
        return context.getExternalFilesDir(null).getPath() + "BarcodeBitmap/" + fileName;
    }

    //显示对话框
    private void ShowDialogImage(Photo photo) {
        View v = View.inflate(this, R.layout.image_item, null);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        Glide.with(NewFireExamineActivity.this)
                .load(photo.getUrl())
                .into(image);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.FullActivity).create();
        dialog.setView(v);
        // Back and outside taps do not close the dialog, so tapping the image is the only way to
        // dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width and height are set to match parent on the shown dialog's window, so the preview
        // covers the whole screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        //取消全屏幕显示
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
