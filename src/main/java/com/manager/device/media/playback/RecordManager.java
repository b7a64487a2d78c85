/*
 * Abstract base for record playback that turns SDK messages into listener calls. Each of the four
 * search result messages gives its reply to the subclass's getRecordTimes, which returns a byte
 * map of slots. The map is grouped into rows of five and sent to the listener only if some slot
 * has a recording, and each half slot is also stored in DevDataCenter. Playback messages handle
 * failure, pausing and completion, and every message is passed on to MediaManager.
 */
package com.manager.device.media.playback;

import android.os.Message;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.manager.device.media.MediaManager;
import com.manager.device.media.attribute.RecrodPlayerAttribute;

public abstract class RecordManager extends MediaManager<RecrodPlayerAttribute, MediaManager.OnRecordManagerListener>
        implements RecordManagerInterface, IFunSDKResult {

    protected boolean isThumb = false;
    protected boolean isSearching = false;
    private DevDataCenter devDataCenter;

    public RecordManager(ViewGroup surfaceView, RecrodPlayerAttribute playerAttribute) {
        super(surfaceView, playerAttribute);

        devDataCenter = DevDataCenter.getInstance();
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {

        switch (msg.what) {

            case 5102:
            case 5131:
            case 6200:
            case 6203: // 录像搜索结果
            {
                // A failed search reports the error code first and then a null search result, so
                // the listener always receives a searchResult call.
                if (msg.arg1 < 0){
                    if (mediaManagerLs != null){
                        mediaManagerLs.onFailed(playerAttribute, msg.what, msg.arg1);
                        mediaManagerLs.searchResult(playerAttribute, null);
                    }
                } else {

                    int startTime = msg.arg2;
                    byte[] recTypes = getRecordTimes(startTime, msgContent.pData, msgContent.str, 1);

                    char[][] record = null;
                    if (recTypes != null){
                        // Each row holds five bytes; with the 720-byte map built in
                        // CloudRecordManager, the 144 rows cover the whole array, each row being 5
                        // x 120 s = 10 minutes.
                        record = new char[144][];
                        for (int i = 0, j = 0; i < recTypes.length; i = i + 5, j++) { // 每5个数据为一组
                            record[j] = new char[]{(char) recTypes[i], (char) recTypes[i + 1], (char) recTypes[i + 2], (char) recTypes[i + 3], (char) recTypes[i + 4]};
                        }
                    }

                    // getRecResult runs only for a non-null map and fills DevDataCenter as it
                    // goes; if no slot has a recording, the rows built above are dropped and null
                    // is sent.
                    final boolean hasRec = recTypes != null && getRecResult(recTypes);

                    if (mediaManagerLs != null){
                        mediaManagerLs.searchResult(playerAttribute, hasRec ? record : null);
                    }
                }
            } return super.OnFunSDKResult(msg, msgContent);

            case 5501:
            case 5511: { // 播放失败则停止播放，否则暂停
                // A negative result stops playback only while a stream is open; otherwise a stream
                // in play state 1 is paused and set to state 0.
                if (msg.arg1 < 0 && playerAttribute.getPlayHandle() != 0) {
                    if (mediaManagerLs != null){
                        mediaManagerLs.onFailed(playerAttribute, msg.what, msg.arg1);
                    }
                    stopPlay();
                } else if (playerAttribute.getPlayState() == 1) {
                    FunSDK.MediaPause(playerAttribute.getPlayHandle(), 0, 0);
                    setPlayState(0);
                }
            } return super.OnFunSDKResult(msg, msgContent);
            case 5509:// 播放结束
            {
                playCompleted();
            } return super.OnFunSDKResult(msg, msgContent);
        }
        return super.OnFunSDKResult(msg, msgContent);
    }

    /**
     * 处理是否有录像
     * @param recTypes
     * @return
     */
    private boolean getRecResult(byte[] recTypes) {
        boolean hasRec = false;

        // The loop does not stop at the first hit, because showRecordType must store the flags of
        // every half slot in DevDataCenter.
        for (int i = 0; i < recTypes.length; i++) {
            int showIndex = showRecordType(i, recTypes[i]);

            if (!hasRec && showIndex >= 0){
                hasRec = true;
            }
        }
        return hasRec;
    }

    /**
     * 处理是否可播放
     * @param i
     * @param value
     * @return
     */
    private int showRecordType(int i, byte value) {
        boolean timeLongRec1;
        boolean timeLongRec2;
        boolean timeLongRec3;
        boolean result;
        // Byte i covers half-slot indexes i*2 (low nibble) and i*2+1 (high nibble); both flags are
        // stored whatever the return value.
        int showIndex = i * 2;
        int recIndex;

        timeLongRec3 =  ((value >> 4) != 0 || ((value & 0x0F)) != 0);

        timeLongRec1 = ((value & 0x0F)) != 0;
        timeLongRec2 = ((value >> 4)) != 0;
        result = (timeLongRec1 && timeLongRec3);
        if (result) {
            recIndex = showIndex;
        } else {
            recIndex = 0;
        }
        devDataCenter.setHasRecordFile(showIndex, timeLongRec1);
        showIndex += 1;
        // The high half is reported only when the low half did not set recIndex. Example: 0x10 at
        // i=3 stores 6=false and 7=true and returns 7; 0x11 at i=3 returns 6; 0x00 returns -1.
        result = (timeLongRec2 && timeLongRec3) && recIndex == 0;
        if (result) {
            recIndex = showIndex;
        }
        devDataCenter.setHasRecordFile(showIndex, timeLongRec2);
        if (timeLongRec3) {
            return recIndex;
        }
        return -1;
    }

    /**
     * 完成播放
     */
    private void playCompleted() {

        if (playerAttribute == null){
            return;
        }

        // Finishing stops the media, clears the handle and the recording flag, stops the clip
        // timer and sets play state 16; with no open stream nothing happens.
        if (playerAttribute.getPlayHandle() != 0) {

            FunSDK.MediaStop(playerAttribute.getPlayHandle());
            playerAttribute.setPlayHandle(0);
            playerAttribute.setRecord(false);
            stopRecordClipTiming();
            setPlayState(16);
        }
    }

    @Override
    public void stopDevSearchPic() {
        // Picture search is stopped only when isThumb is set.
        if (isThumb) {
            FunSDK.StopDevSearchPic(userId, getDevId(), 0);
        }
    }

    @Override
    public void stopSearchFile() {
        // Stopping a file search only stops the picture search through stopDevSearchPic.
        stopDevSearchPic();
    }
    /**
     * 根据查询结果，返回录像时间段数据
     * @param type
     * @param tempData 缓存数据
     * @param json 查询返回的数据
     * @param count
     * @return
     */
    public abstract byte[] getRecordTimes(int type, byte[] tempData, String json, int count);
}
