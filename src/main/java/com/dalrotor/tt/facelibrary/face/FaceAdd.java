/*
 * Adds a face token to the face set named by outer_id. It posts credentials and the token as form
 * parameters to a URL the caller gives, then reports the outcome through AddFaceListener from the
 * asynchronous OkHttpUtils callback.
 */
package com.dalrotor.tt.facelibrary.face;

import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAdd {
  public static void addFace(String FACEPP_ADD_URL, String api_key, String api_secret, String outer_id, String face_token, AddFaceListener mListener){
    OkHttpUtils
        .post()
        .url(FACEPP_ADD_URL)
        .addParams("api_key",api_key)
        .addParams("api_secret",api_secret)
        .addParams("outer_id",outer_id)
        .addParams("face_tokens",face_token)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            // Transport failures reach the listener only as the exception's string form.
            mListener.AddFaceError(e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject json = new JSONObject(response);
              // The body is parsed only to check that it is JSON, and the listener gets back the
              // token that was sent rather than anything from the response; if parsing throws,
              // neither listener method runs.
              mListener.AddFaceMsg(face_token);

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }
  public interface AddFaceListener{
    void AddFaceMsg(String msg);
    void  AddFaceError(String error);

  }
}
