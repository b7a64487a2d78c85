package com.dalrotor.happiness2.libs.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.dalrotor.happiness2.libs.okhttp.builder.GetBuilder;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.builder.PostStringBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.Callback;
import com.dalrotor.happiness2.libs.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's small HTTP helper over OkHttp 3: form posts, gets and JSON posts, with every callback
 * delivered on the main thread.
 */
public class OkHttpUtils {

    /**
     * volatile so the double-checked read in getInstance sees a fully built instance when another
     * thread made it.
     */
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so runOnMain puts work on the UI thread whatever thread posts it.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client falls back to a default OkHttpClient.
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Replaces any existing instance; RequestCall looks up getInstance when it executes, so later
     * calls use the new client.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Runs the call in the background; onBefore, onResponse or onError, then onAfter reach the
     * callback on the main thread. A reply whose HTTP status is not 2xx counts as an error.
     */
    public <T> void execute(final RequestCall requestCall, final Callback<T> callback) {
        // Read before enqueueing, so every callback, failures included, carries the caller's id.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A cancel that lands after the reply arrived still goes to onError, never
                    // onResponse.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    // By default anything outside 2xx fails here; a callback may override
                    // validateReponse to accept more.
                    if (!callback.validateReponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), callback, id);
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(result, callback, id);
                } catch (Exception e) {
                    // Parse exceptions also end in onError, so exactly one of onResponse or
                    // onError runs per reply.
                    sendFailResultCallback(call, e, callback, id);
                } finally {
                    // The body is closed whatever happened, so parseNetworkResponse must read all
                    // it needs before returning.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public void runOnMain(Runnable runnable) {
        mDelivery.post(runnable);
    }

    /**
     * onAfter is posted in the same runnable, so it always runs straight after onError.
     */
    private <T> void sendFailResultCallback(final Call call, final Exception e, final Callback<T> callback, final int id) {
        runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }

    private <T> void sendSuccessResultCallback(final T result, final Callback<T> callback, final int id) {
        runOnMain(() -> {
            callback.onResponse(result, id);
            callback.onAfter(id);
        });
    }

    /**
     * Both queued and running calls are searched; tag must not be null, since equals is called on
     * it.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
