package com.dalrotor.happiness2.libs.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What to do with a request's result; every method but parseNetworkResponse runs on the main
 * thread.
 */
public abstract class Callback<T> {

    /**
     * Runs on the thread that calls RequestCall.execute, before the request is enqueued.
     */
    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Upload progress of a request that sends files: the share sent so far (0 to 1) of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Returning false sends the reply to onError with its status code and skips
     * parseNetworkResponse.
     */
    public boolean validateReponse(Response response, int id) {
        return response.isSuccessful();
    }

    /**
     * Reads the reply; runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
