/*
 * Base screen for health-report activities. onCreate first requests a text-to-speech data check.
 * It then copies the person's name, id, sex and age from the launching intent into static fields
 * and stamps the current time. Next it lets the subclass set its variables, build its view and
 * load data, and finally shows the subclass's textResult and resultPoint in the shared result
 * views. The shared static handler forwards messages to the subclass's handler method, NFC tags
 * delivered through onNewIntent replace the static Card_id, and speech and NFC listening follow
 * the resume, pause and destroy callbacks.
 */
package com.dalrotor.happiness2.home.health;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.BaseActivityForNFC;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseActivityForHealthreport extends BaseActivityForNFC implements TextToSpeech.OnInitListener {
    public static final int RESULT_LOW = -1;//偏低
    public static final int RESULT_normal = 1;//正常
    public static final int RESULT_ideal = 0;//理想
    public static final int RESULT_mild = 2;//轻度异常
    public static final int RESULT_moderate_severe = 3;//中重度异常

    private final int TTS_CHECK_CODE = 0;//TTS

    //hander用来接收消息的。
    protected static UIHandler handler = new UIHandler(Looper.getMainLooper());

    //Http
    private final HttpApi mHttpApi = null;

    //ui
    public TextView tv_name;
    public TextView tv_sex;
    public TextView tv_age;
    public TextView tv_date;
    public View cv_profile;
    public TextView tv_textresult;
    public RatingBar rb_result;

    //variables
    public static String name = "";
    public static String oldman_id = "";
    public static String sex;
    public static String age;
    public static String Card_id = "";
    public static String time;
    public String heartrate;
    public String textResult;
    public float resultPoint = 5;
    protected abstract void initVariables();

    //语音
    private TextToSpeech tts;
    private AudioManager audioManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The answer arrives in onActivityResult, which creates the speech engine only if voice
        // data is present; until then tts stays null and ttsSpeak does nothing.
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkTTSIntent, TTS_CHECK_CODE);

        initPublicData();
        setHandler();
        // initVariables runs before initPublicView so the textResult and resultPoint it sets are
        // the values shown; initView must have set the layout by then, because initPublicView
        // looks its views up by id.
        initVariables();
        initView(savedInstanceState);
        initPublicView();
        loadData();
    }

    private void initPublicData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        oldman_id = intent.getStringExtra("oldman_id");

        sex = getIntent().getStringExtra("sex");
        age = getIntent().getStringExtra("age");

        // Local time at screen creation, as year-month-day hours:minutes:seconds on a 24-hour
        // clock.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = formatter.format(new Date());
    }

    protected abstract void initView(Bundle savedInstanceState);

    private void initPublicView() {
        tv_textresult = (TextView) findViewById(R.id.tv_textresult);
        rb_result = (RatingBar) findViewById(R.id.rb_result);

        tv_textresult.setText(textResult);
        rb_result.setRating(resultPoint);
    }

    private void setHandler() {
        handler.setHandler(new IHandler() {
            @Override
            public void handleMessage(Message msg) {
                BaseActivityForHealthreport.this.handler(msg);
            }
        });
    }

    protected abstract void handler(Message msg);

    protected abstract void loadData();

    protected abstract void gotoHistoryDataActivity();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {// app icon in action bar clicked;
        // go home
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TTS_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = new TextToSpeech(this, this);
            } else {// 缺少资源
                // Without voice data the user is sent to install it and tts is left null, so
                // nothing is spoken on this screen.
                Intent dataIntent = new Intent();
                dataIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(dataIntent);
            }
        }
    }

    @Override
    public void ttsSpeak(String ttsstring) {
        // Text requested while something is still speaking is dropped rather than queued, so
        // QUEUE_FLUSH never cuts off current speech here.
        if (tts != null && !tts.isSpeaking()) {
            tts.speak(ttsstring, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void initAudioManager() {
        if (audioManager == null) {
            audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
            audioManager.setSpeakerphoneOn(true);//设置使用扬声器
            setVolumeControlStream(AudioManager.STREAM_MUSIC);//固定使用音乐音量
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//通讯模式
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mNFCApi != null) {
            if (mNFCApi.NFCCheckTagApi(intent)) {
                String id_10;
                // The tag id is read as hexadecimal and stored in decimal, e.g. "1A" becomes "26";
                // a non-hex id makes the BigInteger constructor throw NumberFormatException.
                BigInteger bi = new BigInteger(mNFCApi.getNFC_ID(), 16);//把16进制的字符串换成10进制
                id_10 = bi.toString();//卡号的10进制
                Card_id = id_10;
            }
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.ERROR) {
            Toast.makeText(this, "未能获取语音系统", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNFCApi != null) {
            mNFCApi.startNFC_Listener();//开启nfc监听
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech stops when the screen leaves the foreground, and the NFC listener is turned off
        // to pair with its start in onResume.
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
        if (mNFCApi != null) {
            mNFCApi.stopNFC_Listener();//关闭nfc监听
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tts is null when the voice data check failed or has not answered yet, so only a created
        // engine is shut down.
        if (tts != null) {
            tts.shutdown();
        }
    }
}
