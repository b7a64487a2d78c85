package com.dalrotor.happiness2.libs.okhttp.builder;

import com.dalrotor.happiness2.libs.okhttp.request.PostStringRequest;
import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;

import okhttp3.MediaType;

/**
 * A POST of a text body, e.g. JSON.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content is sent as an empty body, and a null media type as plain UTF-8 text.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, id).build();
    }
}
