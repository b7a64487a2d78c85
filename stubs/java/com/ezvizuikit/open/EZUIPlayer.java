package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.videogo.openapi.EZOpenSDK;

import java.util.Calendar;

/**
 * Stand-in for the EZVIZ player view (not served): no video is decoded; the view shows the state
 * of the play in words. Given an ezopen address (ezopen://host/SERIAL/CHANNEL.live) it gets ready
 * and says so (onPrepared); a start then plays when the camera is on line (onPlaySuccess) and
 * fails when not (onPlayFail). An address that is not one, or a kit not set up with its key and
 * token first, fails at once. Callbacks come on the main thread.
 */
public class EZUIPlayer extends FrameLayout {

    /** What the app hears from the player. */
    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView stateView;
    private EZUIPlayerCallBack callBack;
    private String serial;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        stateView.setGravity(Gravity.CENTER);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    public void setUrl(String url) {
        prepared = false;
        serial = serialOf(url);
        if (!EZUIKit.isReady()) {
            fail(new EZUIError("播放器未初始化", EZUIError.ERROR_NOT_READY));
        } else if (serial == null) {
            fail(new EZUIError("播放地址错误", EZUIError.ERROR_BAD_URL));
        } else {
            stateView.setText("连接中 " + serial);
            handler.post(() -> {
                if (!released) {
                    prepared = true;
                    if (callBack != null) {
                        callBack.onPrepared();
                    }
                }
            });
        }
    }

    /**
     * Plays once ready; before that a start is not taken.
     */
    public void startPlay() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        handler.post(() -> {
            if (!playing) {
                return;
            }
            if (EZOpenSDK.getInstance().findCamera(serial) == null) {
                playing = false;
                fail(new EZUIError("设备不在线", EZUIError.ERROR_DEVICE_OFFLINE));
                return;
            }
            stateView.setText("正在播放 " + serial);
            if (callBack != null) {
                callBack.onPlaySuccess();
            }
        });
    }

    public void stopPlay() {
        playing = false;
        if (prepared && !released) {
            stateView.setText("已停止 " + serial);
        }
    }

    public void releasePlayer() {
        stopPlay();
        released = true;
        callBack = null;
    }

    private void fail(EZUIError error) {
        stateView.setText("播放失败：" + error.getErrorString());
        handler.post(() -> {
            if (callBack != null) {
                callBack.onPlayFail(error);
            }
        });
    }

    /** The serial number in an ezopen address, or null when it is not one. */
    private static String serialOf(String url) {
        if (url == null || !url.startsWith("ezopen://")) {
            return null;
        }
        String[] parts = url.substring("ezopen://".length()).split("/");
        if (parts.length != 3 || parts[1].isEmpty() || !parts[2].endsWith(".live")) {
            return null;
        }
        return parts[1];
    }
}
