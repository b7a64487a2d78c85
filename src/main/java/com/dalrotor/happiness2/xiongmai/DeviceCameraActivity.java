package com.dalrotor.happiness2.xiongmai;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/**
 * Live view of one camera (channel 0, main stream) through the camera SDK; the play result is
 * shown under the picture.
 */
public class DeviceCameraActivity extends AppCompatActivity implements IFunSDKResult {

    private int userId;
    private int playHandle;
    private TextView tvPlayState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_camera);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String devSn = getIntent().getStringExtra(DeviceActivitys.EXTRA_DEV_SN);
        String oldmanName = getIntent().getStringExtra(DeviceActivitys.EXTRA_OLDMAN_NAME);
        getSupportActionBar().setTitle(oldmanName == null ? devSn : oldmanName);
        tvPlayState = findViewById(R.id.tv_play_state);
        FrameLayout playView = findViewById(R.id.fl_play);

        tvPlayState.setText("正在连接 " + devSn);
        // Registers this activity for SDK results; the id is needed to start play and to
        // unregister in onDestroy.
        userId = FunSDK.RegUser(this);
        // The returned handle is what onDestroy stops.
        playHandle = FunSDK.MediaRealPlay(userId, devSn, 0, 0, playView, 0);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == FunSDK.START_PLAY) {
            // A negative arg1 is a failure and is shown in brackets; anything else counts as
            // playing.
            tvPlayState.setText(msg.arg1 < 0 ? "播放失败（" + msg.arg1 + "）" : "正在播放");
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Play is stopped before the user it was started under is unregistered.
        FunSDK.MediaStop(playHandle);
        FunSDK.UnRegUser(userId);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
