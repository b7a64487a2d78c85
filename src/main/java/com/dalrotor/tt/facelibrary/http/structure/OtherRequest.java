package com.dalrotor.tt.facelibrary.http.structure;

import com.dalrotor.tt.facelibrary.Constant;
import com.dalrotor.happiness2.libs.okhttp.request.OkHttpRequest;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of another method than GET or POST (Constant.HEAD, PUT, DELETE, PATCH) over the app's
 * HTTP helper: its body is the given one, else the given text; HEAD sends none.
 */
public class OtherRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String method;
    private final String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Every method but HEAD gets a body even when none was given, because OkHttp refuses PUT
        // and PATCH without one. An empty text body fills that gap.
        if (requestBody == null && content == null && !method.equals(Constant.HEAD())) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, "");
        }
        return requestBody != null ? requestBody : content == null ? null : RequestBody.create(MEDIA_TYPE_PLAIN, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // head() sends no body, so a body passed in for HEAD is never sent.
        if (method.equals(Constant.HEAD())) {
            builder.head();
        } else {
            builder.method(method, requestBody);
        }
        return builder.build();
    }
}
