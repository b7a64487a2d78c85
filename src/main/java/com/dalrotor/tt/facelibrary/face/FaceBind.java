/*
 * Posts a face token, API credentials and a user id to a face-binding endpoint through OkHttp, and
 * reports the outcome to a listener. Request failures and replies that can't be parsed go to the
 * error callback, while a parsed reply yields a success or a retry message.
 */
package com.dalrotor.tt.facelibrary.face;

import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceBind {
  public static void bindFace(String FACEPP_BINGACCESSRULE, String api_key, String api_secret, String face_token, String bingData, BindFaceListener mListener){
    OkHttpUtils
        .post()
        .url(FACEPP_BINGACCESSRULE)
        .addParams("api_key",api_key)
        .addParams("api_secret",api_secret)
        .addParams("user_id",bingData)
        .addParams("face_token",face_token)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
              mListener.BindFaceError(e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            try {
              JSONObject json = new JSONObject(response);
              // Binding counts as successful only when the reply echoes the same user_id that was
              // sent. A reply with no user_id makes getString throw JSONException, which takes the
              // error path instead.
              if (json.getString("user_id").equals(bingData)) {
                mListener.BindFaceMsg("绑定成功！");

              }
              else {
                mListener.BindFaceMsg("绑定失败，请重新尝试一次");
              }


            } catch (JSONException e) {
              e.printStackTrace();
              mListener.BindFaceError(e.toString());
            }

          }
        });
  }
  public interface BindFaceListener{
        void BindFaceMsg(String msg);
        void  BindFaceError(String error);

  }

}
