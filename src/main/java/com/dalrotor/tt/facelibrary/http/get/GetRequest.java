/*
 * GET request for OkHttpUtils: the OkHttpRequest base handles url, tag, params, headers and id,
 * while this subclass supplies no body and finishes the prepared builder as a GET.
 */
package com.dalrotor.tt.facelibrary.http.get;

import com.dalrotor.happiness2.libs.okhttp.request.OkHttpRequest;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest
{
    protected GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }


    @Override
    protected RequestBody buildRequestBody()
    {
        // A GET has no body, so the null returned here reaches buildRequest, which does not use
        // its argument.
        return null;
    }


    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        return builder.get().build();
    }

}
