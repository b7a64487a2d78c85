package com.dalrotor.happiness2.basic.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.profiles.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.Locale;

/**
 * Base of the health measuring screens. Its handle on the application is also what other screens
 * read the stored properties through, so it is set when the class loads, not when a screen opens.
 * <p>
 * A measuring screen measures for one elder, found by card (NFC), QR code or citizen card; the
 * elder last found is kept in the preferences under the ordman_* keys, so the next screen opens on
 * the same elder (initData shows them). The subclass's initView sets a layout with a toolbar and
 * the elder's header (tv_name, tv_age, tv_sex, iv_avatar); the toolbar's menu leads to the
 * history, the report, entering a reading by hand and switching the device. Screens that subscribe
 * to EventBus (QR results, a picked Bluetooth device) get its events while they exist.
 */
public abstract class BaseActivityForHealth extends BaseActivityForNFC implements TextToSpeech.OnInitListener {

    /**
     * Static, and named like BaseActivityForNFC's instance field ac, so it hides that field; code
     * in this class and its subclasses reads this one.
     */
    public static AppContext ac = AppContext.getInstance();

    /** where the elder last found is kept */
    public static final String OLDMAN_SP = "oldman_info";

    protected Context context;
    protected SharedPreferences.Editor mSPEditor;

    /** the card number last read (NFC, QR or citizen card) */
    protected String Card_id = "";
    /** the elder's card as the backend knows it */
    protected String card_id = "";
    protected String oldman_id = "";
    protected String name = "";
    protected String sex = "";
    protected String age = "";
    protected String ID_CARD_NUMBER = "";
    /** the photo of the elder kept from an earlier lookup */
    protected String photo_path = "";
    /** the photo of the elder just looked up */
    protected String photoPath = "";
    protected OldmanInfoByCard oldmanInfoByCard;
    protected NewOldmanInfo newOldmanInfo;
    /** false when the settings say cards carry the short (not 10-digit) number */
    protected boolean is10Card = true;
    /** set once a screen has found its device */
    protected boolean isFindDevice = false;

    protected TextView tvName;
    protected TextView tvAge;
    protected TextView tvSex;
    protected ImageView ivAvatar;

    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initIntroView();
        // The keys are spelled ordman_*, except the ID number under oldman-id-number. Code that
        // stores an elder through mSPEditor must use these same keys, or the next screen opens on
        // no one.
        SharedPreferences oldman = getSharedPreferences(OLDMAN_SP, MODE_PRIVATE);
        // One editor for the screen's whole life; changes written through it persist only after
        // apply or commit.
        mSPEditor = oldman.edit();
        name = oldman.getString("ordman_name", "");
        sex = oldman.getString("ordman_sex", "");
        age = oldman.getString("ordman_age", "");
        oldman_id = oldman.getString("ordman_id", "");
        card_id = oldman.getString("ordman_card_id", "");
        ID_CARD_NUMBER = oldman.getString("oldman-id-number", "");
        photo_path = oldman.getString("ordman_photo_path", "");
        // The setting stores "short", so the value is inverted here. With no setting saved, cards
        // count as 10-digit.
        is10Card = !getSharedPreferences(SettingActivity.SETTING_SP, MODE_PRIVATE)
                .getBoolean(SettingActivity.IS_SHORT_CARD_NUM, false);
        // The engine starts asynchronously, and onInit sets the language once it is ready.
        tts = new TextToSpeech(this, this);

        initView(savedInstanceState);
        // initView must already have set a layout that contains R.id.toolbar, because the next
        // line uses the action bar without a null check.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvName = findViewById(R.id.tv_name);
        tvAge = findViewById(R.id.tv_age);
        tvSex = findViewById(R.id.tv_sex);
        ivAvatar = findViewById(R.id.iv_avatar);
        // Runs after the stored elder is loaded and the header views are found, so it can fill
        // them.
        initData();
        // EventBus throws when the class declares no @Subscribe method; such screens carry on
        // without events.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the screen subscribes to nothing
        }
    }

    /** Runs first, before the layout is set. */
    protected abstract void initIntroView();

    /** Sets the layout and finds the screen's own views. */
    protected abstract void initView(Bundle savedInstanceState);

    /** Shows what the screen starts with, the elder kept from earlier included. */
    protected abstract void initData();

    protected abstract void gotoHistoryData();

    protected abstract void gotoReport();

    protected abstract void gotoEnterData();

    protected abstract void gotoSearchBluetooth();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_health, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_history) {
            gotoHistoryData();
        } else if (id == R.id.action_report) {
            gotoReport();
        } else if (id == R.id.action_enter) {
            gotoEnterData();
        } else if (id == R.id.action_device) {
            gotoSearchBluetooth();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // If the engine fails to start, no language is set and the engine's default stays.
            tts.setLanguage(Locale.CHINESE);
        }
    }

    @Override
    public void ttsSpeak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH cuts off whatever is still being spoken, so only the latest message is
            // heard.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The engine is released here, so ttsSpeak must not be called after this point.
        tts.shutdown();
    }
}
