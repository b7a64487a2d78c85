/*
 * Records a reform for the person passed in as oldman: the screen shows that person's name and
 * address, lets the user pick one witness photo and submits a checklist of installed aids. A
 * picked photo is shrunk by scal when large, shown, and uploaded at once, and the returned file_id
 * is kept in ids. Submit posts the checkbox states as 1 or 0, the counts, the note, ids and the
 * user and oldman ids, and closes the screen on code 200.
 */
package com.dalrotor.happiness2.home.bed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.BedApply;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReformActivity extends AppCompatActivity {

  static final String TAG = "ReformActivity";
  @BindView(R.id.tv_oldman_name)
  TextView mTvOldmanName;
  @BindView(R.id.tv_oldman_address)
  TextView mTvOldmanAddress;
  @BindView(R.id.bt_take_witness_photo)
  Button mBtTakeWitnessPhoto;
  @BindView(R.id.iv_witness)
  ImageView mIvWitness;
  @BindView(R.id.cb_1handrail)
  CheckBox mCb1handrail;
  @BindView(R.id.cb_uhandrail)
  CheckBox mCbUhandrail;
  @BindView(R.id.cb_recco)
  CheckBox mCbRecco;
  @BindView(R.id.cb_siren)
  CheckBox mCbSiren;
  @BindView(R.id.cb_net)
  CheckBox mCbNet;
  @BindView(R.id.et_camera)
  EditText mEtCamera;
  @BindView(R.id.cb_camera)
  CheckBox mCbCamera;
  @BindView(R.id.et_bed)
  EditText mEtBed;
  @BindView(R.id.cb_bed)
  CheckBox mCbBed;
  @BindView(R.id.et_watch)
  EditText mEtWatch;
  @BindView(R.id.cb_watch)
  CheckBox mCbWatch;
  @BindView(R.id.et_wechat)
  EditText mEtWechat;
  @BindView(R.id.cb_wechat)
  CheckBox mCbWechat;
  @BindView(R.id.et_note)
  EditText mEtNote;
  @BindView(R.id.bt_submit)
  Button mBtSubmit;
  AppContext ac = AppContext.getInstance();
  /**
   * Supplied by the launching intent under the key oldman; onCreate and submit dereference it, so
   * the activity must be started with that extra.
   */
  BedApply.DataBean.ListBean oldman;
  /**
   * file_id of the most recent successful upload; each new upload replaces it, and while it is
   * null submit sends an empty photo_ids.
   */
  String ids;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reform);
    ButterKnife.bind(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true); //顯示返回圖示
    oldman = (BedApply.DataBean.ListBean) getIntent().getSerializableExtra("oldman");

    mTvOldmanAddress.setText(oldman.getAddress());
    mTvOldmanName.setText(oldman.getOldman_name());
    mBtSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submit();
      }
    });
    mBtTakeWitnessPhoto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openGallery();
      }
    });
  }


  private void openGallery() {
    // Request code 10001 must match the check in onActivityResult; single mode means the result
    // list holds one path.
    MultiImageSelector.create(this)
        .showCamera(true) // 是否显示相机
        .single() // 单选模式
        .start(this, 10001);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 10001) {

        // Only the first path is used, which matches the single-selection mode set in openGallery.
        ArrayList<String> imageList = data.getStringArrayListExtra("select_result");

        // Scaling happens before display and upload, so both the preview and the server get the
        // smaller file when the original is 200 KB or more.
        File file = scal(new File(imageList.get(0)));
        mIvWitness.setVisibility(View.VISIBLE);
        Glide.with(this).load(file.getAbsolutePath()).into(mIvWitness);

        OkHttpUtils.post()
            .url(HttpApi.DO_UPLOAD())
            .params(MathUtil.getParams("from=app"))
            .addFile("files", file.getName(), file)
            .build()
            .execute(new StringCallback() {
              @Override
              public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "onError: " + e);
              }

              @Override
              public void onResponse(String response, int id) {
                try {
                  JSONObject jo = new JSONObject(response);
                  DalrotorLog.log_d(TAG, "onResponse: " + jo);
                  // The server message is shown whatever the code; only code 200 stores the
                  // returned file_id.
                  AppContext.showToast(jo.getString("msg"));

                  if (jo.getInt("code") == 200) {
                    ids = jo.getJSONObject("data").getString("file_id");
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });

      }
    }
  }

  private void submit() {
    // Each checkbox becomes 1 when checked and 0 otherwise; the count fields are sent as typed,
    // empty or not, regardless of their checkbox. Values are built as key=value strings for
    // MathUtil.getParams.
    OkHttpUtils.post()
        .url(HttpApi.BED_INSTALL_REFORM())
        .params(MathUtil.getParams(
            "from=app",
            "note=" + mEtNote.getText(),
            "photo_ids=" + (ids == null ? "" : ids),
            "user_id=" + ac.getProperty("user.user_id"),
            "oldman_id=" + oldman.getOldman_id(),
            "u_type_armrest=" + (mCbUhandrail.isChecked() ? "1" : "0"),
            "handrail=" + (mCb1handrail.isChecked() ? "1" : "0"),
            "gas_alarm=" + (mCbSiren.isChecked() ? "1" : "0"),
            "beeper=" + (mCbRecco.isChecked() ? "1" : "0"),
            "internet=" + (mCbNet.isChecked() ? "1" : "0"),
            "camera=" + (mCbCamera.isChecked() ? "1" : "0"),
            "camera_num=" + mEtCamera.getText(),
            "intelligent_bed=" + (mCbBed.isChecked() ? "1" : "0"),
            "intelligent_bed_num=" + mEtBed.getText(),
            "watch=" + (mCbWatch.isChecked() ? "1" : "0"),
            "watch_num=" + mEtWatch.getText(),
            "wechat_sos=" + (mCbWechat.isChecked() ? "1" : "0"),
            "wechat_sos_num=" + mEtWechat.getText()
        ))
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            DalrotorLog.log_d(TAG, "onError: " + e);
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject jo = new JSONObject(response);
              DalrotorLog.log_d(TAG, "onResponse: " + jo);

              // The screen closes only on code 200, but the message is toasted for every reply
              // that parses.
              if (jo.getInt("code") == 200) {
                finish();
              }

              AppContext.showToast(jo.getString("msg"));

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  //////////////////////////// upload image
  public static File scal(File fileSrc) {

    // Files under 200 KB come back unchanged; larger ones are decoded with a sample size derived
    // from the file size, written as JPEG at quality 50 into a new temp file, and that file is
    // returned.
    File tempFile = fileSrc;
    long size_file = fileSrc.length();

    // The temp-file prefix strips AgingModification- and .png and adds a dash, so
    // AgingModification-123.png gives 123-.
    String imageFileName = fileSrc.getName()
        .replace("AgingModification-", "")
        .replace(".png", "") + "-";
    DalrotorLog.log_d(TAG, "scal: " + imageFileName);

    if (size_file >= 200 * 1024) {// 大于200k

      BitmapFactory.Options opts = new BitmapFactory.Options();
      opts.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(fileSrc.getPath(), opts);
      int imgwidth = opts.outHeight;
      int imgheight = opts.outWidth;
      //按比例计算缩放率
      double bi = Math.sqrt((float) size_file / (200 * 1024));
      opts.outHeight = (int) (imgwidth / bi);
      opts.outWidth = (int) (imgheight / bi);
      //开始缩放
      opts.inSampleSize = (int) (bi + 0.5);
      opts.inJustDecodeBounds = false;
      Bitmap bit = BitmapFactory.decodeFile(fileSrc.getPath(), opts);
      Uri tempUri = createImageFile(imageFileName);
      // Without a temp file the decoded bitmap is released and the original file is returned
      // unscaled.
      if (tempUri == null) {
        bit.recycle();
        return fileSrc;
      }
      tempFile = new File(tempUri.getPath());
      FileOutputStream fos;
      try {
        fos = new FileOutputStream(tempFile);
        //压缩后的图片路径进行保存
        bit.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        fos.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      DalrotorLog.log_d(TAG, "sss ok " + tempFile.length());

      // A live bitmap is released here; only if it was already recycled is the written file copied
      // into a second temp file, which then becomes the result.
      if (!bit.isRecycled()) {
        bit.recycle();
      } else {
        Uri copyUri = createImageFile(imageFileName);
        if (copyUri != null) {
          File copyFile = new File(copyUri.getPath());
          copyFileUsingFileChannels(tempFile, copyFile);
          tempFile = copyFile;
        }
      }
    }
    return tempFile;
  }

  /**
   * Creates an empty, uniquely named .jpg file in the external storage root, using imageFileName
   * as prefix, and returns its file Uri, or null when creation fails with an IOException.
   */
  static Uri createImageFile(String imageFileName) {
    // Create an image file name
    File storageDir = new File(Environment.getExternalStorageDirectory() + "");

    DalrotorLog.log_d(TAG, "imageFileName: " + imageFileName);
    File imageFile = null;
    try {
      imageFile = File.createTempFile(imageFileName,  /* prefix */
          ".jpg",         /* suffix */
          storageDir      /* directory */
      );
    } catch (IOException e) {
      e.printStackTrace();
      // On failure imageFile stays null and null is returned below.
      DalrotorLog.log_d(TAG, "createImageFile: " + e);
    }

    DalrotorLog.log_d(TAG, "createImageFile: " + imageFile);
    return imageFile == null ? null : Uri.fromFile(imageFile);
  }

  /**
   * Copies the whole of source into dest through file channels starting at offset 0; an
   * IOException is printed and can leave dest partial, and both channels are closed in finally
   * whether or not the copy succeeded.
   */
  static void copyFileUsingFileChannels(File source, File dest) {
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
        if (inputChannel != null) {
          inputChannel.close();
        }
        if (outputChannel != null) {
          outputChannel.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  // actionBar 的 返回鍵
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's home arrow acts as the back button; the item is still passed on to the
      // superclass afterwards.
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
