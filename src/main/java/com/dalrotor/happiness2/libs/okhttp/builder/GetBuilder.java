package com.dalrotor.happiness2.libs.okhttp.builder;

import com.dalrotor.happiness2.libs.okhttp.request.GetRequest;
import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * A GET; its params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        String fullUrl = url;
        // Without params the url is used as given; with params it must be an http or https url, or
        // HttpUrl.get throws.
        if (params != null && !params.isEmpty()) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter percent-encodes key and value; a null value goes out as the
                // text "null".
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            fullUrl = urlBuilder.build().toString();
        }
        return new GetRequest(fullUrl, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
