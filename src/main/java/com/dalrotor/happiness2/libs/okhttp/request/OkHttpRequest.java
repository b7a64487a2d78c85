package com.dalrotor.happiness2.libs.okhttp.request;

import com.dalrotor.happiness2.libs.okhttp.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request's parts: url, tag, params, headers and the caller's id.
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    /**
     * One builder per request; generateRequest sets its url, tag and headers afresh on each call.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        // Only url is required; tag, params and headers may be null.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * The body as sent; a request that reports upload progress to the callback wraps it.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback<?> callback) {
        return requestBody;
    }

    public Request generateRequest(Callback<?> callback) {
        builder.url(url).tag(tag);
        // Replaces any headers set earlier; a null header name or value makes add throw.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                headerBuilder.add(header.getKey(), header.getValue());
            }
        }
        builder.headers(headerBuilder.build());
        // Order matters: build the body, let a subclass wrap it for progress, then let the
        // subclass choose the method.
        return buildRequest(wrapRequestBody(buildRequestBody(), callback));
    }

    public int getId() {
        return id;
    }
}
