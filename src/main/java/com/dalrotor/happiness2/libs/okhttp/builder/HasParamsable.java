package com.dalrotor.happiness2.libs.okhttp.builder;

import java.util.Map;

/**
 * A request builder that takes parameters.
 */
public interface HasParamsable {

    /**
     * Keeps the given map itself, so a later addParams writes into the caller's map.
     */
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
