package com.dalrotor.happiness2.libs.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The callback records the body or the error, and the thread it ran on.
 */
public class OkHttpUtilsTest extends AppTestBase {

    private String response;
    private Exception error;
    private Thread callbackThread;

    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            error = e;
            callbackThread = Thread.currentThread();
        }

        @Override
        public void onResponse(String body, int id) {
            response = body;
            callbackThread = Thread.currentThread();
        }
    };

    @Test
    public void signedRequestIsAnsweredOnTheMainThreadAndATamperedOneRefused() throws Exception {
        OkHttpUtils.post().url(HttpApi.GET_CITY_URL()).params(MathUtil.getParams("from=app")).build().execute(callback);
        // Runs the queued network and main-thread work, so the callback has fired before the
        // asserts.
        Ui.settle();
        assertEquals(200, new JSONObject(response).getInt("code"));
        assertSame(Looper.getMainLooper().getThread(), callbackThread);

        Map<String, String> params = MathUtil.getParams("from=app", "username=zhangsan", "password=123456");
        // The map is built with the original values. Changing the password after that makes a
        // tampered request, which the backend answers with code 403.
        params.put("password", "654321");
        OkHttpUtils.post().url(HttpApi.NEW_LOGIN_URL()).params(params).build().execute(callback);
        Ui.settle();
        assertEquals(403, new JSONObject(response).getInt("code"));
    }

    @Test
    public void aServerThatIsDownReachesOnError() {
        // With the backend stopped, the request cannot connect and must come back through onError,
        // still on the main thread.
        backend.stop();

        OkHttpUtils.get().url(HttpApi.WORK_TIME()).params(MathUtil.getParams("from=app")).build().execute(callback);
        Ui.settle();

        assertNotNull(error);
        assertSame(Looper.getMainLooper().getThread(), callbackThread);
    }
}
