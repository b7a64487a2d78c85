package com.dalrotor.happiness2.basic.base;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.views.QRActivity;

import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Base of the counter screens that serve an elder found by card (NFC, QR or citizen card) and
 * speak what happens. The subclass's initView sets a layout holding the elder's header (tv_name,
 * iv_avatar, tv_balance, tv_integration) and its toolbar; initData runs after the header is found.
 * The screen takes EventBus events (a scanned code arrives as MessageEvent.qrresult) while it
 * lives, and its menu's action_qr opens the scanner.
 */
public abstract class BaseActivityWithTTSNFC extends BaseActivityForNFC implements TextToSpeech.OnInitListener {

    /** the card number last read */
    protected String Card_id = "";
    /** the elder's name once a card is looked up; null until then (the sale screen checks it) */
    protected String name;
    protected String oldman_id = "";
    protected String photoPath = "";
    protected NewOldmanInfo newOldmanInfo;

    protected TextView tvName;
    protected TextView tvBalance;
    protected TextView tvIntegration;
    protected ImageView ivAvatar;

    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tts = new TextToSpeech(this, this);
        // initView sets the layout; every lookup below depends on it.
        initView(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional here: a layout without one just has no action bar and no up
        // arrow.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Not guarded: every subclass needs at least one @Subscribe method, because EventBus
        // throws otherwise.
        EventBus.getDefault().register(this);
        tvName = findViewById(R.id.tv_name);
        tvBalance = findViewById(R.id.tv_balance);
        tvIntegration = findViewById(R.id.tv_integration);
        ivAvatar = findViewById(R.id.iv_avatar);
        // Runs last, after the header views are found; a header view is null when the layout lacks
        // its id.
        initData();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
        }
    }

    @Override
    public void ttsSpeak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH interrupts the previous sentence.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_qr) {
            // The scanner does not return an activity result; its code arrives as an EventBus
            // event, which is why this screen stays registered.
            startActivity(new Intent(this, QRActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        tts.shutdown();
    }
}
