package com.dalrotor.tt.facelibrary.http;

import com.dalrotor.tt.facelibrary.http.request.OkHttpRequestBuilder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
