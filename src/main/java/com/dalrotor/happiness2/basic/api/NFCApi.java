package com.dalrotor.happiness2.basic.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.widget.Toast;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;

/**
 * Wraps foreground NFC dispatch for one activity: call InitNfc, then start and stop the listener
 * with the activity, and pass new intents to NFCCheckTagApi.
 */
public class NFCApi {

    private NfcAdapter nfcAdapter = null;
    private Intent nfcIntent = null;
    private PendingIntent pi = null;
    private  IntentFilter tagDetected = null  ;
    private Tag tagFromIntent;
    private boolean isNFC_support = false ;
    private Context mCthis = null ;
    private Activity mAthis = null ;
    private String cardIdInHex = "" ;
    private  String TAG = "NFCApi";

    public NFCApi(Activity Athis, Context Cthis)
    {
        if( Cthis != null ){
            mCthis = Cthis  ;
        }
        if( Athis != null ){
            mAthis = Athis ;
        }
        DalrotorLog.log_d(TAG , "context " + mAthis  );

    }

    public void InitNfc() {
        DalrotorLog.log_d(TAG , "InitNfc" );
        init_NFC();
        setNFCCallbackIntent();
    }

    /**
     * Holds the last tag read; stays "" until a tag is processed.
     */
    public String getNFC_ID(){
        return  cardIdInHex ;
    }

    /**
     *  Start the NFC foreground dispatch listener
     */
    public void startNFC_Listener(){
        DalrotorLog.log_d(TAG , "startNFC_Listener" );
        try{
            // Needs InitNfc first, so pi and tagDetected are set; any exception here, including a
            // null adapter, is only printed.
            nfcAdapter.enableForegroundDispatch(mAthis, pi , new IntentFilter[]{tagDetected} , null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopNFC_Listener(){
        DalrotorLog.log_d(TAG , "stopNFC_Listener" );
        try{
            nfcAdapter.disableForegroundDispatch(mAthis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNFCCallbackIntent( ){

        DalrotorLog.log_d(TAG , "setNFCCallbackIntent " );
        if( mCthis != null ) {
            DalrotorLog.log_d(TAG , "setNFCCallbackIntent " + mCthis );
            // FLAG_ACTIVITY_SINGLE_TOP makes the dispatched tag arrive through onNewIntent of the
            // running activity instead of starting a new copy; the target class is taken from the
            // context's runtime class. The system fills in the tag, so the intent must stay mutable.
            pi = PendingIntent.getActivity(mCthis, 0, new Intent(mCthis, mCthis.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
            tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            tagDetected.addCategory(Intent.CATEGORY_DEFAULT);
        }
    }
    /**
     * NFC 초기화
     */
    private void init_NFC( ){

        // Throws if mAthis is null; a null adapter is not returned early, so the isEnabled call
        // below raises and is swallowed.
        nfcAdapter = nfcAdapter.getDefaultAdapter(mAthis.getApplicationContext());
        if(nfcAdapter == null){
            isNFC_support = false ;
        }
        try {
            if (!nfcAdapter.isEnabled()) {
                Toast.makeText(mCthis, "请在系统设置中先启用NFC功能！", Toast.LENGTH_SHORT).show();
                isNFC_support = false ;
            }else{
                DalrotorLog.log_d(TAG , "InitNfc true" );
                isNFC_support = true ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DalrotorLog.log_d(TAG , "InitNfc wai " + isNFC_support  );

    }







    public static String bytesToHexString(byte[] src){
        return bytesToHexString(src, true);
    }

    /**
     * transfer bytes to an upper-case hex string, last byte first
     * @param src bytes to convert
     * @param withSpace not used
     * @return hex string, or null for null or empty input
     */
    public static String bytesToHexString(byte[] src, boolean withSpace) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input returns null rather than "", so cardIdInHex can become null.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (byte aSrc : src) {
            // Each byte becomes two upper-case hex digits, high nibble first; e.g. 0x3A gives
            // "3A". The mask after >>> keeps a negative byte to one digit.
            buffer[0] = Character.toUpperCase(Character.forDigit((aSrc >>> 4) & 0x0F, 16));
            buffer[1] = Character.toUpperCase(Character.forDigit(aSrc & 0x0F, 16));
            System.out.println(buffer);
            // Inserting at the front reverses byte order: {0x01, 0xAB} yields "AB01", not "01AB".
            stringBuilder.insert(0, buffer);
        }
        return stringBuilder.toString();
    }


    /**
     * NFC callback, reads the tag id into cardIdInHex
     * @param intent
     */
    private void processIntent(Intent intent)
    {
        DalrotorLog.log_d(TAG , "processIntent  " );
        // Assumes the intent carries EXTRA_TAG; a missing tag makes getId throw here.
        tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        DalrotorLog.log_d(TAG , "processIntent: " + intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
        for(int i = 0 ; i < tagFromIntent.getId().length ; i ++)
        {
            DalrotorLog.log_d(TAG, "abconNewIntent: " + tagFromIntent.getId()[i]);
        }
        cardIdInHex = bytesToHexString(tagFromIntent.getId());
        DalrotorLog.log_d(TAG , "processIntent: " +cardIdInHex);
    }

    /**
     * call api after has give te intent
     * @param intent Intent of NFC
     * @return true if a discovered tag was processed
     */
    public boolean NFCCheckTagApi(Intent intent)
    {

        DalrotorLog.log_d(TAG , "NFCCheckTagApi  " );
        // Only answers when init found NFC enabled; otherwise the intent is ignored and false
        // returned.
        if ( isNFC_support && nfcAdapter != null) {
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
                processIntent(intent);
                return true ;
            }
        }

        return false ;
    }

}
