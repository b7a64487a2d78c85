/*
 * Contract for request builders that take parameters as a whole map or one pair at a time,
 * returning the builder so calls can be chained.
 */
package com.dalrotor.tt.facelibrary.http;

import com.dalrotor.happiness2.libs.okhttp.builder.OkHttpRequestBuilder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
