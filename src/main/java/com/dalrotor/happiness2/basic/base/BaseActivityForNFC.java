package com.dalrotor.happiness2.basic.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.happiness2.basic.api.NFCApi;

/**
 * Base of the screens that read an elder's card by NFC: while the screen is in front, a tag held
 * to the phone comes back to it through onNewIntent, where mNFCApi tells whether it is a tag and
 * gives its id. Subclasses set their own layout after super.onCreate.
 */
public abstract class BaseActivityForNFC extends AppCompatActivity {

    protected AppContext ac = AppContext.getInstance();

    protected NFCApi mNFCApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass's onCreate body runs, so initView and later code can use
        // mNFCApi.
        mNFCApi = new NFCApi(this, this);
        mNFCApi.InitNfc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only while the screen is resumed and stops in onPause, so a tag goes only to the
        // screen in front.
        mNFCApi.startNFC_Listener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNFCApi.stopNFC_Listener();
    }

    /**
     * Reads a sentence aloud; the screens that speak override it.
     */
    public void ttsSpeak(String text) {
    }
}
