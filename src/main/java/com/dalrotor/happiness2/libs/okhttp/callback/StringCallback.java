package com.dalrotor.happiness2.libs.okhttp.callback;

import okhttp3.Response;

/**
 * A callback that receives the reply body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the whole body into memory; OkHttpUtils closes it afterwards.
        return response.body().string();
    }
}
