/*
 * Plays a live camera stream for one record passed in by intent. While one of four arrow buttons
 * is held, the camera pans or tilts, and while a fifth button is held, the user can talk through
 * it. onCreate reads the Camera and oldman id extras and sets up the EZUIKit player with the app
 * key and a stored access token. It then points the player at the camera's stream address and
 * starts playback. The same series number builds both the pan-tilt controller and the EZPlayer
 * used for talking. Playback follows the lifecycle: it starts in onStart, stops in onStop and is
 * released in onDestroy.
 */
package com.dalrotor.happiness2.YingShi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.Camera;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.main.EZPTZController;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;

import java.util.Calendar;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayActivity extends AppCompatActivity {

    static final String TAG = "PlayActivity";
    /**
     * Read from the intent extra "camera" in onCreate. Its data supplies the title, stream address
     * and series number, so a launch without this extra fails as soon as the title is built.
     */
    Camera mCamera;
    SharedPreferences mSharedPreferences;

    @BindView(R.id.bt_up) Button mBtUp;
    @BindView(R.id.bt_down) Button mBtDown;
    @BindView(R.id.bt_left) Button mBtLeft;
    @BindView(R.id.bt_right) Button mBtRight;
    @BindView(R.id.bt_start_speak) Button mBtStartSpeak;

    /**
     * Created at the end of onCreate from the camera's series number and used only by the talk
     * button. Touches cannot arrive before onCreate returns, so it is assigned by the first press.
     */
    EZPlayer ezPlayer;

    EZPTZController ezptzController;

    /**
     * Read from the preferences file "location". If the key "yingshi.token" is absent, the
     * constant default given with the lookup is used instead.
     */
    String YINGSHI_TOKEN;

    public static final String YINGSHI_APPKEY = "YOUR_EZVIZ_APP_KEY";//萤石AppKey
    public static final String YINGSHI_APPSECRET = "YOUR_EZVIZ_APP_SECRET";//萤石应用密钥

    EZUIPlayer mPlayer;
    @BindView(R.id.tv_xinlv)
    TextView tvXinLv;
    /**
     * Sent as oldman_id by getOldmanIsInBed. getStringExtra gives null when the extra is missing,
     * and string concatenation then sends the text "null".
     */
    String oldmanid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Must follow setContentView so the bound ids can be found in the inflated layout. It
        // fills the @BindView fields through PlayActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mCamera = (Camera) getIntent().getSerializableExtra("camera");
        oldmanid = getIntent().getStringExtra("oldman_id");

        // The title is the oldman name followed by the position in brackets, so name X at position
        // Y shows as "X(Y)".
        getSupportActionBar().setTitle(mCamera.getData().getOldman_name()+"("+ mCamera.getData().getPosition()+")");

        mPlayer = findViewById(R.id.player_ui);
        // The kit is given the app key before the token is set and before the player receives a
        // URL below.
        EZUIKit.initWithAppKey(getApplication(), YINGSHI_APPKEY);

        mSharedPreferences = getSharedPreferences("location",MODE_PRIVATE);
        YINGSHI_TOKEN =mSharedPreferences.getString("yingshi.token","YOUR_EZVIZ_ACCESS_TOKEN");

        EZUIKit.setAccessToken(YINGSHI_TOKEN);


        // Only failure and readiness do anything. A failure is logged and shown as a toast, and
        // readiness starts playback. The play time, finish and size callbacks are left empty.
        mPlayer.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
            @Override
            public void onPlaySuccess() {

            }

            @Override
            public void onPlayFail(EZUIError ezuiError) {
                DalrotorLog.log_d(TAG, "onPlayFail: "+ezuiError.getErrorString());
                DalrotorLog.log_d(TAG, "onPlayFail: "+ezuiError.toString());
                DalrotorLog.log_d(TAG, "onPlayFail: "+ezuiError.getInternalErrorCode());
                DalrotorLog.log_d(TAG, "onPlayFail: "+ezuiError.getInternalErrorCode());
                AppContext.showToast(ezuiError.toString());
            }

            @Override
            public void onPrepared() {
                //播放准备就绪后开始播放
                mPlayer.startPlay();
            }

            @Override
            public void onPlayTime(Calendar calendar) {
                //回放的播放时间回调

            }

            @Override
            public void onPlayFinish() {
                //回放播放结束回调
            }

            //视频源分辨率发生变化的回调
            @Override
            public void onVideoSizeChange(int i, int i1) {


            }

        });

        DalrotorLog.log_d(TAG, "onCreate: "+mCamera.getData().getEzopen());
        // The stream address comes from the camera data's ezopen field. Playback is requested
        // right after it is set, and onPrepared calls startPlay again once the player reports it
        // is ready.
        mPlayer.setUrl(mCamera.getData().getEzopen());

        mPlayer.startPlay();

        // Built from the same series number as ezPlayer. Every arrow command goes through it by
        // way of cameraMove.
        ezptzController = new EZPTZController(mCamera.getData().getSeries_number(),1);

        // The four arrow buttons pass direction codes to cameraMove: up 0, down 1, left 2, right
        // 3. Finger down sends START and finger up sends STOP, so the camera moves only while the
        // button is held. The button image turns gray while pressed and green on release.
        mBtUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTART.getAction(),0);
                        mBtUp.setBackgroundResource(R.drawable.up_gray);
                        break;
                    case MotionEvent.ACTION_UP:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTOP.getAction(),0);
                        mBtUp.setBackgroundResource(R.drawable.up_green);
                        break;
                }
                //注意此处只能返回true，如果返回false会导致该View无法获取MotionEvent.ACTION_UP事件，无法执行onClick
                return true;


            }
        });
        mBtDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTART.getAction(),1);
                        mBtDown.setBackgroundResource(R.drawable.down_gray);
                        break;
                    case MotionEvent.ACTION_UP:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTOP.getAction(),1);
                        mBtDown.setBackgroundResource(R.drawable.down_green);
                        break;
                }
                //注意此处只能返回true，如果返回false会导致该View无法获取MotionEvent.ACTION_UP事件，无法执行onClick
                return true;
            }
        });
        mBtLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTART.getAction(),2);
                        mBtLeft.setBackgroundResource(R.drawable.left_gray);
                        break;
                    case MotionEvent.ACTION_UP:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTOP.getAction(),2);
                        mBtLeft.setBackgroundResource(R.drawable.left_green);
                        break;
                }
                //注意此处只能返回true，如果返回false会导致该View无法获取MotionEvent.ACTION_UP事件，无法执行onClick
                return true;
            }
        });
        mBtRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTART.getAction(),3);
                        mBtRight.setBackgroundResource(R.drawable.right_gray);
                        break;
                    case MotionEvent.ACTION_UP:
                        cameraMove(EZConstants.EZPTZAction.EZPTZActionSTOP.getAction(),3);
                        mBtRight.setBackgroundResource(R.drawable.right_green);
                        break;
                }
                //注意此处只能返回true，如果返回false会导致该View无法获取MotionEvent.ACTION_UP事件，无法执行onClick
                return true;
            }
        });

        // Voice talk on ezPlayer runs from press to release, and the pressed image is shown in the
        // meantime.
        mBtStartSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        ezPlayer.startVoiceTalk();
                        mBtStartSpeak.setBackgroundResource(R.drawable.btn_camera_talk_press);
                        break;
                    case MotionEvent.ACTION_UP:
                        ezPlayer.stopVoiceTalk();
                        mBtStartSpeak.setBackgroundResource(R.drawable.btn_camera_talk_normal);
                        break;
                }
                //注意此处只能返回true，如果返回false会导致该View无法获取MotionEvent.ACTION_UP事件，无法执行onClick
                return true;
            }
        });

        ezPlayer = EZOpenSDK.getInstance().createPlayer(mCamera.getData().getSeries_number(), 1);

        getOldmanIsInBed();

    }



    /**
     * Posts from=app and the oldman id to the nursing bed address. A network error is only logged.
     * A reply is parsed as JSON, and its data object is read only when code equals 200. A JSON
     * parse error is printed and otherwise ignored.
     */
    private void getOldmanIsInBed(){
        OkHttpUtils.post().url(HttpApi.GET_NURSING_BED())
                .params(MathUtil.getParams("from=app","oldman_id="+oldmanid))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_e(TAG, "onError: " +e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject data = (JSONObject) jsonObject.get("data");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }




    /**
     * direction is one of the codes 0 to 3 set by the arrow buttons, and action is the START or
     * STOP action string. Both go to ptzControl unchanged, with the two trailing values fixed at
     * 1.
     */
    private void cameraMove(String action, int direction){
        ezptzController.ptzControl(direction,action,1,1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback is started each time the screen starts and stopped again when it stops.
        mPlayer.startPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so the stream is stopped whenever the screen is no
        // longer visible.
        mPlayer.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when the activity is destroyed. After this, nothing in this class starts the
        // player again.
        mPlayer.releasePlayer();// 释放资源
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts like the back key. The item is still
        // passed on to the superclass handler afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
