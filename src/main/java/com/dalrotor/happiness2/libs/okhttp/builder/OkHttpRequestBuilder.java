package com.dalrotor.happiness2.libs.okhttp.builder;

import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parts every request has: url, tag, headers, params and an id handed back to the callback.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * 0 unless set; handed back to every callback method of this request.
     */
    protected int id;

    public T id(int id) {
        this.id = id;
        // Unchecked cast, right only while each subclass passes itself as T.
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // Insertion order is kept, so headers go out in the order they were added.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
