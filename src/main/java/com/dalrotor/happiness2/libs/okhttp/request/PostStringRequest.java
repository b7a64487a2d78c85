package com.dalrotor.happiness2.libs.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is the given text (plain text unless a media type is given).
 */
public class PostStringRequest extends OkHttpRequest {

    /**
     * Used whenever no media type is given.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Null content posts an empty body; the media type's charset sets the encoding, and UTF-8
        // is used when it names none. Params are not sent.
        return RequestBody.create(mediaType, content == null ? "" : content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
