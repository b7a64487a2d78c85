package com.dalrotor.happiness2.libs.okhttp.request;

import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request, ready to run.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    /**
     * Set only by execute, so cancel before execute does nothing.
     */
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public <T> void execute(Callback<T> callback) {
        // The request is rebuilt on each execute, and onBefore runs before the enqueue, on the
        // calling thread.
        Request request = okHttpRequest.generateRequest(callback);
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        callback.onBefore(request, okHttpRequest.getId());
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
