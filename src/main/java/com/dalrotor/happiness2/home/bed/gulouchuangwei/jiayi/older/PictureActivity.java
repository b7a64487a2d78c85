/*
 * Lets the user take a photo with the camera app, shows it and turns it 90 degrees on each button
 * press. Tapping the image opens a choice dialog whose first option starts the capture.
 * onActivityResult stores the returned bitmap in the bitmap field. The rotate button reads that
 * field, and rotateBitmapByDegree replaces it with each rotated copy.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;

public class PictureActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.bt_photo)
    Button btPhoto;
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
    @OnClick({R.id.iv_photo,R.id.bt_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // 使用自定义的方法，选择照片或直接拍照
                getPhoto();
                break;
            case R.id.bt_photo:
                // Before a photo has been taken the field is null and the button does nothing.
                if (bitmap != null) {
                    // The rotated copy is stored back in the field, so presses add up: after four
                    // presses the image is upright again.
                    ivPhoto.setImageBitmap(rotateBitmapByDegree(bitmap,90));
                }
                break;
        }
    }
    /**
     * 选择照片方式
     */
    private void getPhoto() {
        String[] photoItems = { "拍照", "图库" };
        new AlertDialog.Builder(this)
                .setItems(photoItems, (dialog, which) -> {
                    if (which == 0) { // 跳转到相机
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent, TAKE_PHOTO);
                    }
                }).show();
    }

    /* 调用系统程序 */
    private static final int TAKE_PHOTO = 11, LOCAL_CROP = 13;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture changes nothing, and the previous photo stays shown.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The capture intent returns its bitmap in the "data" extra, which is what is shown
            // and rotated here.
            Bitmap bitmap = data.getParcelableExtra("data");
            ivPhoto.setImageBitmap(bitmap);
            this.bitmap = bitmap;
            DalrotorLog.log_d(TAG, "拍照照片地址currentFileUrl："+ currentFileUrl);
        }
    }
    String currentFileUrl = "";
    /**
     * Returns a copy of bm rotated by the given degrees and makes it the current bitmap. If memory
     * runs out, the original is returned and kept. When a new bitmap is made, bm is recycled, so
     * callers must not use bm afterwards.
     */
    public Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        // createBitmap failed with an out-of-memory error, so the unrotated original is used.
        if (returnBm == null) {
            returnBm = bm;
        }
        // createBitmap can hand back the same instance, for example at 0 degrees, so bm is
        // recycled only when a separate copy exists.
        if (bm != returnBm) {
            bm.recycle();
        }
        // The field now refers to the bitmap being returned, not to the recycled original.
        bitmap = returnBm;
        return returnBm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture;
    }
}
