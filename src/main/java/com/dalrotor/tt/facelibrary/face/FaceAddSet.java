/*
 * Creates a face set by posting credentials, tags, display name and outer_id to a URL the caller
 * gives. The result goes to AddFaceSetListener from the asynchronous OkHttpUtils callback:
 * re-serialized JSON on success, or the exception text when the request fails.
 */
package com.dalrotor.tt.facelibrary.face;

import android.util.Log;

import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceAddSet {
  public static void createFaceSet(String FACEPP_CREATE_FACESET, String api_key, String api_secret, String tags, String display_name, String outer_id, AddFaceSetListener mListener){
    OkHttpUtils
        .post()
        .url(FACEPP_CREATE_FACESET)
        .addParams("api_key",api_key)
        .addParams("api_secret",api_secret)
        .addParams("tags",tags)
        .addParams("display_name",display_name)
        .addParams("outer_id",outer_id)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            mListener.addFaceError(e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              // Because the body is parsed and then re-serialized, the listener gets the JSON as
              // JSONObject prints it, not the raw text; a body that is not JSON is only printed,
              // and no listener method runs.
              JSONObject json = new JSONObject(response);
              Log.d("TAG", "FACEPP_CREATE_FACESET onResponse: "+json);
              mListener.addFaceMsg(json.toString());

            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });



  }
  public interface AddFaceSetListener{
    void addFaceMsg(String msg);
    void  addFaceError(String error);

  }
}
