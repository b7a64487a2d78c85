/*
 * Detects faces in an image file on disk. scal first shrinks large files into a temporary JPEG in
 * the external storage root, and detectFace uploads the result with credentials as a multipart
 * file to a URL the caller gives. The response is parsed by Gson into FaceDetectResult and sent to
 * one of four DistingFaceListener callbacks, chosen by face count. createImageFile makes the
 * temporary files, and copyFileUsingFileChannels serves scal's fallback copy path.
 */
package com.dalrotor.tt.facelibrary.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.dalrotor.tt.facelibrary.bea.FaceDetectResult;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Facedisting {
  private static String TAG = "Facedisting";

  public static void detectFace(String PATH, String FACEPP_DETECT, String api_key, String api_secret, DistingFaceListener mListener){
    // The upload uses the shrunk copy when the original is at least 204800 bytes, and the original
    // file otherwise.
    File f = scal(new File(PATH));
    OkHttpUtils
        .post()
        .url(FACEPP_DETECT)
        .addParams("api_key",api_key)
        .addParams("api_secret",api_secret)
        .addFile("image_file",f.getName(),f)
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        mListener.distingFaceError(e.toString());
      }

      @Override
      public void onResponse(String response, int id) {
        try {
          JSONObject json = new JSONObject(response);
          FaceDetectResult faceDetectResult = new Gson().fromJson(json.toString(), FaceDetectResult.class);
            // Zero faces and many faces get their own callbacks; with many, the full face list is
            // passed so the caller can pick one, and with exactly one, only that face's token is
            // delivered.
            if (faceDetectResult.getFace_num()==0)
            {
              mListener.distingFaceZero("图中没有人脸");
            }
            else  if (faceDetectResult.getFace_num()>1){
              mListener.distingFaceMany("图中不只一张人脸！请选择要绑定的人脸！",faceDetectResult.getFaces());
            }
            else{
              mListener.distingFaceMsg(faceDetectResult.getFaces().get(0).getFace_token());
            }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    });
  }
  public interface DistingFaceListener{
    void distingFaceMsg(String msg);
    void  distingFaceError(String error);
    void  distingFaceZero(String error);
    void  distingFaceMany(String error, List<FaceDetectResult.FacesBean> beans);

  }
  /**
   * Returns oldFile unchanged below the size threshold or when no temporary file can be created;
   * otherwise it returns a newly written JPEG at quality 50.
   */
  public static File scal(File oldFile) {
    int size=204800;
    File file=oldFile ;
    long fileSize = oldFile.length();
    // Builds the temp-file prefix, for example "AgingModification-123.png" becomes "123-";
    // createTempFile then inserts random characters before the .jpg suffix.
    String fileName=oldFile.getName().replace("AgingModification-","").replace(".png","")+"-";
    Log.d(TAG, "scal: "+fileName);
        /* 当文件大于设定值时，才予以剪裁*/
    if (fileSize >= size) {
      // 边长缩放倍数：文件大小相对允许最大大小倍数的平方根
      double i = Math.sqrt((fileSize / ((float) size)));
      // i is the square root of how many times the file exceeds the limit, for example 819200
      // bytes over 204800 gives 4, so i is 2.
      BitmapFactory.Options options = new BitmapFactory.Options();
      // The first decode reads only the image dimensions and allocates no pixels.
      options.inJustDecodeBounds = true;
      Bitmap bitmap = BitmapFactory.decodeFile(oldFile.getPath(), options);
      int height = options.outHeight,
          width = options.outWidth;
      height /= i;
      width /= i;
      options.outHeight = height;
      options.outWidth = width;
      // The sample factor is i rounded to the nearest integer, so i of 2 gives (int)(2.5) = 2, and
      // the image is decoded at half width and half height.
      options.inSampleSize=(int)(i+0.5);
      // Turning bounds-only mode off makes the second decode produce real pixels.
      options.inJustDecodeBounds = false;
      bitmap = BitmapFactory.decodeFile(oldFile.getPath(), options);
      Uri uri1 = createImageFile(fileName);
      if (uri1 == null) {
        return oldFile;
      }
      File file1=new File(uri1.getPath());
      try {
        FileOutputStream fileOutputStream=new FileOutputStream(file1);
        // Compression quality is fixed at 50; an IOException here is only printed, and file1 is
        // still used afterward.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
        fileOutputStream.close();

      } catch (IOException e) {
        e.printStackTrace();
      }
      fileSize=file1.length();
      Log.d(TAG, "sss ok "+fileSize);
      // If the bitmap is still live, it is recycled to free its pixels and the compressed file is
      // used; otherwise the data is copied into a second temp file, or file1 is kept if that file
      // cannot be made.
      if (!bitmap.isRecycled()){
        bitmap.recycle();
        file=file1;
      }else {
        Uri uri2 = createImageFile(fileName);
        if (uri2 == null) {
          file = file1;
        } else {
          file=new File(uri2.getPath());
          copyFileUsingFileChannels(file1,file);
        }
      }

    }
    return file;
  }
  /**
   * Creates an empty uniquely named .jpg in the external storage root; createTempFile requires a
   * prefix of at least three characters, and an IOException yields null, which scal treats as
   * "keep the original".
   */
  private static Uri createImageFile(String na) {
    String imageFileName = na;
    File storageDir = new File(""+ Environment.getExternalStorageDirectory());
    File image=null;
    Log.d(TAG, "imageFileName: "+imageFileName);
    try {
      image = File.createTempFile(imageFileName,  /* prefix */
          ".jpg",         /* suffix */
          storageDir      /* directory */
      );
    } catch (IOException e) {
      e.printStackTrace();
      Log.d(TAG, "createImageFile: "+e);
      return null;
    }
    Log.d(TAG, "createImageFile: "+image);
    return Uri.fromFile(image);
  }
  /**
   * Copies the whole source in one transferFrom call from position 0; both channels are closed in
   * finally, and IOExceptions are only printed.
   */
  private static void copyFileUsingFileChannels(File source, File dest) {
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
}
