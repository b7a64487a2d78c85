/*
 * Records one care-service entry for the person whose id arrives in the launching intent: the user
 * types service content, attaches a photo from the gallery or camera and a short video from a
 * capture screen, then uploads everything. Upload is a chain, where the photo goes first, then the
 * video, then a final request that carries both returned file ids with the text. Each step starts
 * the next from its success callback. The ids, the saved image file and the video path are fields
 * shared across the chain, so a retry resumes at the first step still missing. Launched with the
 * read-only flag, the same screen instead shows an existing record passed in a serializable
 * bundle.
 */
package com.dalrotor.happiness2.recoveryreport;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForNFC;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.smallvideo.VideoCaptureActivity;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.CaptureConfiguration;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.PredefinedCaptureConfigurations;
import com.dalrotor.happiness2.home.rehabilitaion.KangfuServiceBean;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.indicator.progresspie.ProgressPieIndicator;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the toolbar menu listener, though menu clicks are not handled. The
 * ButterKnife-bound views are valid only after ButterKnife.bind in onCreate.
 */
public class KangfuDetailActivity extends BaseActivityForNFC implements Toolbar.OnMenuItemClickListener {
    
    /**
     * Intent extra key for the person id, read in onCreate only when the read-only flag is false
     * and later sent as oldman_id by upLoadAll.
     */
    public static final  String COMMIT_SERVICE_OLDMAN_ID = "COMMIT_SERVICE_OLDMAN_ID";

    /**
     * Boolean intent extra key; when true onCreate fills the screen from the record under "data"
     * instead of preparing a new entry.
     */
    public static final String COMMIT_SERVICE_JUSTREAD="COMMIT_SERVICE_JUSTREAD";
    
    
    /**
     * Preview of the chosen or captured photo; in read-only mode tapping it opens the zoomable
     * viewer dialog.
     */
    @BindView(R.id.iv_add_photo)
    ImageView             ivAddPhoto;
    @BindView(R.id.btn_add_photo)
    Button                mBtnAddPhoto;
    /**
     * Shows the first-frame thumbnail of the captured video, or a grey default image when none can
     * be made.
     */
    @BindView(R.id.iv_add_video)
    ImageView             ivAddVideo;
    @BindView(R.id.btn_add_video)
    Button                mBtnAddVideo;
    /**
     * Service content text; the upload button refuses to start while it is empty.
     */
    @BindView(R.id.et_service_content)
    EditText              etServiceContent;
    @BindView(R.id.btn_upload)
    Button                btnUpload;
    /**
     * Caption above the video area, replaced in read-only mode.
     */
    @BindView(R.id.tv_title_video)
    TextView              mTvTitleVideo;
    private Activity mContext;
    Toolbar toolbar;
    
    /**
     * Stays empty in read-only mode, since only the editing branch of onCreate assigns it.
     */
    private String  oldman_id      = "";
    /**
     * Set true by upload progress callbacks and reset to false once an upload response has been
     * handled.
     */
    private boolean isUploading    = false;
    private String  statusMessage  = "";
    /**
     * Path of the captured video. It is empty before any capture and null after a cancelled or
     * failed capture. TextUtils.isEmpty treats both as "no video", so the chain skips the video
     * step.
     */
    private String  filename       = "";
    /**
     * File id returned by the upload endpoint for the video; empty means not uploaded yet, so a
     * later upload attempt retries only this step.
     */
    private String  mVideoId       = "";
    /**
     * File id returned for the photo; once set, upLoadData no longer re-sends the photo.
     */
    private String  photoId        = "";
    /**
     * Snapshot of the text box taken when the upload button is pressed, sent by upLoadAll.
     */
    private String  service_content = "";
    
    /**
     * Request codes matched in onActivityResult: 0 for the gallery picker and 1 for the camera;
     * the video capture screen uses the literal 101.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD  = 0;
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA  = 1;
    public static final int REQUEST_CODE_GETIMAGE_BYIMAGEZONE  = 2;

    private static final String TAG = "CommServicContAct";
    /**
     * Uri of the placeholder file made by getTempUri.
     */
    Uri tempPhotoUri;
    /**
     * Set by saveBitmap to the file the photo step uploads; while null, no photo is sent.
     */
    File imgFile = null;
    /**
     * Base path for the working image. toCamera, getTempUri and saveBitmap all build the same path
     * from it, so each new shot or pick overwrites one file.
     */
    File tmDir = new File(Environment.getExternalStorageDirectory() + "/happiness1");
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Record shown in read-only mode, taken from the intent bundle.
     */
    KangfuRecordBean.DataBean.ListBean data;
    
    /**
     * Sets up the toolbar and view bindings, then fills the screen for either mode. It also
     * requests the service item list for the current user and service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kangfu_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setOnMenuItemClickListener(this);
        this.mContext = this;
        ButterKnife.bind(this);
        BigImageViewer.initialize(GlideImageLoader.with(this));
        // The name label shows the value stored under the user.name property.
        tvName.setText(ac.getProperty("user.name"));
        // The flag defaults to false, so a caller that omits it gets the editing screen.
        boolean isJustread = getIntent().getBooleanExtra(COMMIT_SERVICE_JUSTREAD,false);
        if (!isJustread){
            oldman_id = getIntent().getStringExtra(COMMIT_SERVICE_OLDMAN_ID);
            Date date = new Date() ;
            // The editing screen shows today's month and day in MM-dd form.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            tvTime.setText(format.format(date));
        }else{
            mTvTitleVideo.setText("点击下图播放康复视频");
            Bundle bundle = getIntent().getBundleExtra("data");
            data = (KangfuRecordBean.DataBean.ListBean) bundle.getSerializable("data");
            // Keeps the characters from index 11 to the end of the assessment time; for a value in
            // "yyyy-MM-dd HH:mm:ss" form that leaves the time of day. A shorter string makes
            // substring throw.
            tvTime.setText(data.getAssess_time().substring(11,data.getAssess_time().length()));
            etServiceContent.setText(data.getService_content());
            // Photo display is gated on the second photo path. The tap opens the viewer with the
            // first path as the full image and the second as its thumbnail, both prefixed with the
            // host.
            if (!TextUtils.isEmpty(data.getPhotopath_1())){
                Glide.with(this).load(AppContext.HOST+data.getPhotopath()).into(ivAddPhoto);
                ivAddPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       getBigImageView(AppContext.HOST+data.getPhotopath(),AppContext.HOST+data.getPhotopath_1());
                    }
                });
            }else {
                AppContext.showToast("没有照片");
            }
        }
      
        
        // Runs in both modes. The response is logged and parsed into KangfuServiceBean with Gson,
        // and a JSONException from malformed text is only printed.
        String url = HttpApi.KANGFU_GET_SERVICE_ITEM();
        GetBuilder params = OkHttpUtils.get().url(url).params(
                MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id")));
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
            }
            
            @Override
            public void onResponse(String response, int id) {
               try{
                   JSONObject jsonObject = new JSONObject(response);
                   DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                   KangfuServiceBean kangfuServiceBean = new Gson().fromJson(jsonObject.toString(),KangfuServiceBean.class);

               }catch (JSONException e) {
                   e.printStackTrace();
               }
            }
            
        });
    }

    /**
     * Opens a dialog holding a BigImageView that shows the thumbnail first, then the original,
     * with a pie indicator for its download progress.
     */
    private void getBigImageView(String original,String thumbnail) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        BigImageView bigImageView = new BigImageView(this);
        bigImageView.setProgressIndicator(new ProgressPieIndicator());
        bigImageView.showImage(Uri.parse(original),Uri.parse(thumbnail));
        builder.setView(bigImageView);
        builder.show();
    }

    /**
     * ButterKnife routes the three buttons here; the upload branch checks connectivity first, then
     * that the text is filled in.
     */
    @OnClick({R.id.btn_add_photo, R.id.btn_add_video, R.id.btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_photo:
                showSelectPhotoDialog();
                break;
            case R.id.btn_add_video:
                startVideoCaptureActivity();
                break;
            case R.id.btn_upload:
                if (NetUtil.isNetworkConnected(this)) {
                    service_content = etServiceContent.getText().toString();
                    if (TextUtils.isEmpty(service_content)) {
                        AppContext.showToast("尚未填写服务内容");
                    } else {
                        // With neither a saved photo nor a video path, the user must confirm
                        // sending text only. The negative button just closes the dialog, and the
                        // positive one starts the same upload as the else branch.
                        if (imgFile == null && TextUtils.isEmpty(filename)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(KangfuDetailActivity.this);
                            builder.setTitle("温馨提示");
                            builder.setMessage("服务图片或者服务视频尚未上传，是否直接上传");
                            builder.setNegativeButton("否，先上传图片视频", null);
                            builder.setPositiveButton("是，直接上传", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    upLoadData();
                                }
                            });
                            builder.show();
                        } else {
                            upLoadData();
                        }
                    }
                }else{
                    AppContext.showToast(R.string.no_network);
                }
            
            
                break;
        }
    }
    /**
     * Starts the capture screen with request code 101, the value onActivityResult matches, passing
     * an empty output file name extra.
     */
    private void  startVideoCaptureActivity() {
        CaptureConfiguration configuration = createCaptureConfiguration();
        Intent intent = new Intent(this, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", configuration);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", "");
        startActivityForResult(intent, 101);
    }
    /**
     * Capture settings: 720p resolution, medium quality, a duration value of 60, -1 for preview
     * orientation and camera switching enabled.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        PredefinedCaptureConfigurations.CaptureResolution resolution = PredefinedCaptureConfigurations.CaptureResolution.RES_720P;
        PredefinedCaptureConfigurations.CaptureQuality  quality = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM;
        int videoDuration = 60;
        int previewOrientation = -1;
        boolean enableCamToggle = true;
        return new CaptureConfiguration(resolution, quality, videoDuration, previewOrientation, enableCamToggle);
    }
    /**
     * Writes the bitmap as a quality-100 JPEG to the shared working path and records that file in
     * imgFile. It returns its file Uri, or null for a null bitmap or an I/O error.
     * onActivityResult ignores the returned Uri.
     */
    private Uri saveBitmap(Bitmap bitmapm){
        if (bitmapm != null){
            DalrotorLog.log_d(TAG,"saveBitmap bitmap!= null ");
        }else{
            DalrotorLog.log_d(TAG,"saveBitmap bitmap =null ");
        }
     
        if (bitmapm != null) {
            if (!tmDir.exists()) {
                // mkdir creates only the last level of the path and fails silently if the parent
                // is absent.
                tmDir.mkdir();
            }
            imgFile = new File(tmDir.getAbsolutePath() + "pic.png");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imgFile));
                bitmapm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                return Uri.fromFile(imgFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            DalrotorLog.log_d(TAG,"saveBitmap return null");
        }
        return null;
    }
    File cameraFile;
    /**
     * Item index 0 opens the gallery picker and index 1 the camera.
     */
    private void showSelectPhotoDialog() {
        final CharSequence[] items = {"从相册选择", "从拍照选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        //这里item是根据选择的方式，
                        // 在items数组里面定义了两种方式，拍照的下标为1所以就调用拍照方法
                        if (item == 0) {

                            toAlbum();
                        } else if (item == 1) {
                            toCamera();

                        }

                    }

                }).create();
        // show() builds a fresh dialog from the builder, so this cancel button, added after
        // create(), is still included.
        builder.setNegativeButton("取消",null);
        builder.show();
    }

    /**
     * Has the camera app write the full-size photo to cameraFile via EXTRA_OUTPUT instead of
     * returning a small preview, so onActivityResult reads that file back.
     */
    private void toCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile =new File(tmDir.getAbsolutePath() + "pic.png");
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(i, REQUEST_CODE_GETIMAGE_BYCAMERA);
    }

    private void toAlbum() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, REQUEST_CODE_GETIMAGE_BYSDCARD);

    }
    
    /**
     * Creates an empty file at the shared working path and keeps its Uri in tempPhotoUri; an
     * IOException is printed and the Uri is still returned.
     */
    private Uri getTempUri() {
        File file = new File(tmDir.getAbsolutePath() + "pic.png");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tempPhotoUri = Uri.fromFile(file);
        return tempPhotoUri;
    }
    
    /**
     * Shrinks an image file of 200 KiB (204800 bytes) or more. It first reads only the image
     * bounds, then decodes with a sample size derived from the square root of the size ratio, and
     * re-encodes at JPEG quality 50 into a new timestamped file. Example: an 800 KiB file gives
     * ratio 4 and scale 2, so inSampleSize is (int)2.5 = 2 and both sides are halved. A 300 KiB
     * file gives scale about 1.22, so inSampleSize is 1 and the image is only re-encoded. Smaller
     * files are returned unchanged.
     */
    public static File scal(File file) {
        long fileSize = file.length();
        final long fileMaxSize = 200 * 1024;
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int height = options.outHeight;
            int width = options.outWidth;
            
            double scale = Math.sqrt((float) fileSize / fileMaxSize);
            options.outHeight = (int) (height / scale);
            options.outWidth = (int) (width / scale);
            options.inSampleSize = (int) (scale + 0.5);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            File outputFile = new File(createImageFile().getPath());
            try {
                FileOutputStream fos = new FileOutputStream(outputFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            DalrotorLog.log_d("", "sss ok " + outputFile.length());
            // The decoded bitmap is recycled and the compressed file returned. If it was already
            // recycled, the output is first copied to another new temp file and that copy is
            // returned.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                return outputFile;
            } else {
                File file1 = new File(createImageFile().getPath());
                copyFileUsingFileChannels(outputFile,file1);
                return file1;
            }
        }
        return file;
    }

    /**
     * Builds a unique .jpg under the happiness1 directory. The prefix is "JPEG_" plus the current
     * time as yyyyMMdd_HHmmss plus "_", and createTempFile adds a random part. mkdirs also creates
     * missing parent directories.
     */
    public static Uri createImageFile() {
        File imageFile = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =new File(Environment.getExternalStorageDirectory() + "/happiness1");
        storageDir.mkdirs();
        try {
            imageFile = File.createTempFile(imageFileName, /* 前缀 */
                    ".jpg", /* 后缀 */
                    storageDir /* 文件夹 */);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(imageFile);
    }
    
    /**
     * Copies the whole source by transferring from position 0 for the source's full size; both
     * channels are closed in finally.
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Handles three results. Code 101 is the video capture, whose path, or null, feeds the
     * thumbnail. The camera result is shrunk with scal and saved through saveBitmap. The gallery
     * result is decoded from its content Uri and saved the same way.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
//        获取的data下面必须进行null判断，不然当你点击了返回不选择图片了，这时候不进行判空操作的话会报空指针错误
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                filename = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                DalrotorLog.log_d(TAG, filename);
                statusMessage = String.format(getString(R.string.status_capturesuccess), filename);
            } else if (resultCode == RESULT_CANCELED) {
                filename = null;
                statusMessage = getString(R.string.status_capturecancelled);
            } else if (resultCode == 753245) {
                filename = null;
                statusMessage = getString(R.string.status_capturefailed);
            }

            updateStatusAndThumbnail();
        }
        Bitmap bitmap = null;
        // Both the camera and the photo check must hold. After scal, the decoded bitmap is
        // re-saved at quality 100 to the shared path, so imgFile points there rather than at the
        // scaled file.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GETIMAGE_BYCAMERA) {
            if (cameraFile.exists()) {
                cameraFile =scal(cameraFile);
                try {
                    FileInputStream fileInputStream = new FileInputStream(cameraFile);
                     bitmap = BitmapFactory.decodeStream(fileInputStream);
                    fileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
               if (bitmap !=null){
                   saveBitmap(bitmap);
                   ivAddPhoto.setImageBitmap(bitmap);
               }
            }
        }else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GETIMAGE_BYSDCARD) {
            // Backing out of the picker gives null data. Returning here also skips the super call
            // at the end.
            if (data == null) {
                return;
            }
            try {
                Uri tmpUri = data.getData();
                DalrotorLog.log_d(TAG,"gallery "+tmpUri);
                // The preview shows the picked Uri directly. Unlike the camera path, the picked
                // image is not passed through scal, so the saved copy keeps its full decoded size.
                ivAddPhoto.setImageURI(tmpUri);
                // Creates the placeholder at the shared path, which saveBitmap then overwrites
                // with the decoded image.
                getTempUri();
                ContentResolver resolver = getContentResolver();
                try {
                    InputStream inputStream = resolver.openInputStream(tmpUri);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    saveBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Updates the status message as well as updating the displayed thumbnail from the captured video.
     */
    private void updateStatusAndThumbnail() {
        if (statusMessage == null)
            statusMessage = getString(R.string.status_nocapture);

        // createVideoThumbnail returns null when no frame can be extracted, which selects the
        // default image.
        Bitmap thumb = getThumbnail();
        if (thumb != null)
            ivAddVideo.setImageBitmap(thumb);
        else
            ivAddVideo.setImageResource(R.drawable.default_img_grey);
    }
    
    /**
     * Gets a thumbnail bitmap of the last captured video clip.
     *
     * @return The thumbnail, or <code>null</code> if the filename was null or could not be retrieved.
     */
    private Bitmap getThumbnail() {
        if (filename == null)
            return null;

        return ThumbnailUtils.createVideoThumbnail(filename, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
    }

    /*
    *提交数据
    *
    * */
    
    private void upLoadData() {
        LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_download, null);
        final TextView tvProgress = (TextView) linearLayout.findViewById(R.id.tv_progress);
        tvProgress.setText("正在上传，请稍后");
        final AlertDialog.Builder builder = new AlertDialog.Builder(KangfuDetailActivity.this);
        builder.setTitle("上传进度");
        builder.setView(linearLayout);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.show();
        if (TextUtils.isEmpty(photoId) && imgFile != null) {//未上传  或者上传失败
            //三级瀑布流上传
            upLoadPhoto(dialog,tvProgress);
            DalrotorLog.log_d(TAG,"upLoadPhoto");
        } else if (TextUtils.isEmpty(mVideoId) && !TextUtils.isEmpty(filename)) {
            uploadVideo(dialog,tvProgress);
            DalrotorLog.log_d(TAG,"uploadVideo");
        } else {
            upLoadAll(dialog);
            DalrotorLog.log_d(TAG,"upLoadAll");
        }
        
    }


    
    /**
     * Sends every field as GET query parameters, with an empty photo_id or video_id when that
     * piece was skipped. A response code of 200 closes the screen unless it is already finishing.
     * The dialog is dismissed after any response, parse failure or network error.
     */
    private void upLoadAll(final Dialog dialog) {
        AppContext instance = AppContext.getInstance();
        String user_id = instance.getProperty("user.user_id");
        String service_id = instance.getProperty("user.service_id");
        String url = HttpApi.REHABILITATION_UPLOAD_ADD();
        GetBuilder params = OkHttpUtils.get().url(url).params(
                MathUtil.getParams("from=app", "user_id=" + user_id, "oldman_id=" + oldman_id,
                        "service_id=" + service_id, "photo_id=" + photoId, "video_id=" + mVideoId,
                        "service_content=" + service_content));
        params.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast(getString(R.string.upload_error));
                dialog.dismiss();
            }
            
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DalrotorLog.log_d(TAG, jsonObject.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        AppContext.showToast("上传成功");
                        if (!mContext.isFinishing()) {
                            onBackPressed();
                        }
                    } else {
                        AppContext.showToast(getString(R.string.upload_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    
                }
                dialog.dismiss();
            }
        });
    }
    
    /**
     * On success this stores the returned file_id in photoId and goes on to uploadVideo. On any
     * failure the chain stops with a toast and the progress dialog is dismissed.
     */
    private void upLoadPhoto(final Dialog dialog, final TextView tvProgress) {
        TextUtils.isEmpty(this.photoId);
        final File file = imgFile;
        if (file != null) {
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("from", "app");
            // The upload token is the MD5 of "from=app" joined to HttpApi.MD5KEY, computed the
            // same way for the video upload.
            fileMap.put("token", MathUtil.MD5("from=app" + HttpApi.MD5KEY));
            // Posts imgFile as a multipart part named "files" with the file name files.jpg; the
            // endpoint returns the stored file's id under data.file_id.
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.jpg", file)
                    .params(fileMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "e: " + e);
                    AppContext.showToast("网络不稳定，图片上传失败");
                    dialog.dismiss();
                }
                
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    isUploading = true;
                }
                
                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String file_id = data.getString("file_id");
                            // The video step runs next and itself falls through to upLoadAll when
                            // there is no video, so a photo-only upload still reaches the final
                            // submission.
                            photoId = file_id;
                            uploadVideo(dialog,tvProgress);
                        } else {
                            AppContext.showToast("网络不稳定，图片上传失败");
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppContext.showToast("网络不稳定，图片上传失败");
                        dialog.dismiss();
                    }
                    isUploading = false;
                    
                }
            });
        }
    }
    
    /**
     * Posts the captured video as part "files" named files.mp4. On success it stores the returned
     * id and submits everything; without a video path it goes straight to upLoadAll.
     */
    private void uploadVideo(final Dialog dialog,final  TextView tvProgress) {
        if (!TextUtils.isEmpty(filename)) {
            final File file = new File(filename);
            Map<String, String> fileMap = new HashMap<>();
            fileMap.put("from", "app");
            fileMap.put("token", MathUtil.MD5("from=app" + HttpApi.MD5KEY));
            OkHttpUtils.post().url(HttpApi.DO_UPLOAD()).addFile("files", "files.mp4", file)
                    .params(fileMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    DalrotorLog.log_d(TAG, "e: " + e);
                    AppContext.showToast("网络不稳定，视频上传失败");
                    dialog.dismiss();
                }
    
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    DalrotorLog.log_d(TAG, "" + progress);
                    isUploading = true;
                    
                    // The progress fraction runs from 0 to 1 and is shown as a whole percent:
                    // 0.437 gives (int)43.7 = 43, shown as "43 %".
                    tvProgress.setText((int) (progress * 100) + " %");
                    
                }
                
                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String file_id = data.getString("file_id");
                            mVideoId = file_id;
                            DalrotorLog.log_d(TAG, "mVideoId:" + mVideoId);
                            /*
                             *视频上传成功后提交所有数据
                             * */
                            upLoadAll(dialog);
                        } else {
                            AppContext.showToast("网络不稳定，视频上传失败");
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppContext.showToast("网络不稳定，视频上传失败");
                        dialog.dismiss();
                        
                    }
                    isUploading = false;
                    
                }
            });
            
        }else{
            upLoadAll(dialog);
            DalrotorLog.log_d(TAG,"upLoadAll");
        }
        
    }


    /**
     * Only delegates to the default back behaviour; upLoadAll calls it to leave the screen after a
     * successful submission.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Returning false leaves menu item clicks unconsumed, so they fall through to the default
     * handling.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
