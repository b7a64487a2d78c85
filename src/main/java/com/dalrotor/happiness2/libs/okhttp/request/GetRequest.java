package com.dalrotor.happiness2.libs.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET; its params are already in the url.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // No body; GetBuilder has already put the params into the url.
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // requestBody is null here and goes unused.
        return builder.get().build();
    }
}
