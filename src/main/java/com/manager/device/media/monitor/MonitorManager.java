/*
 * Drives live monitoring of one device channel on top of MediaManager, keeping the stream handle
 * in playerAttribute, where 0 means no stream is open. startMonitor and startGetRealTimeStream
 * open a stream only when that handle is 0, and closeGetRealTimeStream closes it and resets it.
 * The talk methods share one TalkManager, created the first time any of them gets a non-null
 * Context. SDK messages are handled for play state, thumbnails and stream saving, and each one is
 * also passed on to MediaManager.
 */
package com.manager.device.media.monitor;

import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.device.media.MediaManager;
import com.manager.device.media.TalkManager;
import com.manager.device.media.attribute.PlayerAttribute;

import java.io.File;

public class MonitorManager extends MediaManager implements MonitorManagerInterface {



    /**
     * Applied to the TalkManager only when initTalk creates it; setting it later does not reach an
     * existing TalkManager.
     */
    private TalkManager.OnAudioDecibelListener audioDecibelListener;
    private TalkManager talkManager;

    /**
     * Read when message 5517 arrives; while it is null or empty, no thumbnail is saved.
     */
    private String saveThumbnailFileName;


    public MonitorManager(ViewGroup surfaceView, PlayerAttribute playerAttribute) {
        super(surfaceView, playerAttribute);
    }


    @Override
    public void startMonitor() {
        super.start();

        if (playerAttribute != null) {
            final int playHandle = playerAttribute.getPlayHandle();
            // An existing handle is not reopened: it gets MediaPause with 0 and play state 0
            // instead of a second stream.
            if (playHandle == 0) {
                int handle = FunSDK.MediaRealPlay(userId, playerAttribute.getDevId()
                        , playerAttribute.getChnnel()
                        , playerAttribute.getStreamType(), surfaceView, 0);
                // playMode picks which integer attributes are set on the new handle; every mode
                // also sets attribute 10012 to 100 before the handle is stored.
                if (playMode == 1) {
                    FunSDK.SetIntAttr(handle, 10015, 0);
                    FunSDK.SetIntAttr(handle, 10014, userId);
                } else if (playMode == 2) {
                    FunSDK.SetIntAttr(handle, 10016, userId);
                } else {
                    FunSDK.SetIntAttr(handle, 10015, 1);
                }
                FunSDK.SetIntAttr(handle, 10012, 100);
                playerAttribute.setPlayHandle(handle);
            } else {
                FunSDK.MediaPause(playerAttribute.getPlayHandle(), 0, 0);
                setPlayState(0);
            }
        }
    }

    /**
     * 半双工开始发送对讲
     * * @param context
     */
    @Override
    public void startTalkByHalfDuplex(Context context) {
        initTalk(context);

        // closeVoiceBySound runs before the talk starts; stopTalkByHalfDuplex sets the attribute's
        // sound flag back to true afterwards.
        closeVoiceBySound();
        if (talkManager != null) {
            talkManager.startTalkByHalfDuplex();
        }
    }

    /**
     * 停止半双工对讲
     */
    @Override
    public void stopTalkByHalfDuplex() {
        if (playerAttribute != null){
            playerAttribute.setSound(true);
        }
        if (talkManager != null) {
            talkManager.stopTalkByHalfDuplex();
        }
    }

    /**
     * 开启全双工对讲
     *  @param context
     * @param hasVideo
     */
    @Override
    public void startTalkByDoubleDirection(Context context, boolean hasVideo) {
        initTalk(context);

        if (talkManager != null) {
            talkManager.startTalkByDoubleDirection(hasVideo);
        }
    }

    /**
     * 停止全双工对讲
     */
    @Override
    public void stopTalkByDoubleDirection() {
        if (talkManager != null) {
            talkManager.stopTalkByDoubleDirection();
        }
    }

    /**
     * 全双工对讲时打开音频
     * @param context
     * @param isOpen
     */
    @Override
    public void doubleDirectionSound(Context context, boolean isOpen) {
        initTalk(context);

        if (talkManager != null) {

            // The sound flag and the talk volume (100 when open, 0 when closed) change only if a
            // TalkManager exists, which needs a non-null Context here or in an earlier call.
            if (playerAttribute != null) {
                playerAttribute.setSound(isOpen);
            }

            talkManager.doubleDirectionSound(isOpen ? 100 : 0);
        }
    }

    /**
     * 全双工上传对讲数据
     *  @param context
     * @param isComplete
     */
    @Override
    public void doubleDirectionUploadTalk(Context context, boolean isComplete) {
        initTalk(context);
        if (talkManager != null) {
            talkManager.uploadTalk(isComplete);
        }
    }

    /**
     * 关闭或销毁对讲
     */
    @Override
    public void destroyTalk() {
        // The thread is stopped before the stop command is sent. talkManager is kept, so the next
        // talk call reuses it rather than creating a new one.
        if (talkManager != null) {
            talkManager.stopTalkThread();
            talkManager.sendStopTalkCommand();
        }
    }

    private void initTalk(Context context){
        // With a null Context and no existing TalkManager, nothing is created and the calling talk
        // method does nothing.
        if (talkManager == null && context != null) {
            talkManager = new TalkManager(context, getDevId(), this);
            if (audioDecibelListener != null) {
                talkManager.setOnAudioDecibelListener(audioDecibelListener);
            }
        }
    }

    /**
     * 设置保存缩略图的文件名称
     * @param path
     */
    @Override
    public void setSaveThumbnailFileName(String path) {
        this.saveThumbnailFileName = path;
    }

    /**
     * 设置图片缩略图需要保存的路径名称
     * @param saveThumbnailResPath
     */
    @Override
    public void setSaveThumbnailPath(String saveThumbnailResPath) {
        // Needs playerAttribute to be set. For a directory dir and channel 1 the name becomes
        // dir/<devId>_1.jpg, replacing any name set through setSaveThumbnailFileName.
        String fileName = saveThumbnailResPath + File.separator + playerAttribute.getDevId() + "_" + playerAttribute.getChnnel() + ".jpg";
        this.saveThumbnailFileName = fileName;
    }

    @Override
    public void saveRealTimeStream(String devId, int channelId, int codeType, String filePath, int mSec) {
        FunSDK.DevSaveRealTimeStream(userId, devId, channelId, codeType, filePath, mSec);
    }

    @Override
    public void startGetRealTimeStream() {

        if (playerAttribute == null){
            return;
        }

        if (playerAttribute.getPlayHandle() == 0){
            // The stream handle from DevReturnRealStream goes into the same playHandle slot that
            // startMonitor uses, so only one of them opens a stream while the handle is nonzero.
            int playHandle = FunSDK.DevReturnRealStream(userId, playerAttribute.getDevId(), playerAttribute.getChnnel(), playerAttribute.getStreamType(), 0);
            playerAttribute.setPlayHandle(playHandle);
        }
    }

    @Override
    public void closeGetRealTimeStream() {

        if (playerAttribute == null){
            return;
        }

        if (playerAttribute.getPlayHandle() != 0){
            FunSDK.DevCloseReturnRealStream(playerAttribute.getPlayHandle());
            playerAttribute.setPlayHandle(0);
            // The handle is reset to 0 so the next startGetRealTimeStream opens a fresh stream.
            setPlayState(4);
        }
    }


    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        switch (message.what) {
            case 5537:
            {
                setPlayState(2);
            } return super.OnFunSDKResult(message, msgContent);
            case 5517: {
                // 保存缩略图
                if (!StringUtils.isStringNULL(saveThumbnailFileName)){
                    // msgContent.sender identifies the media handle that sent the message, and the
                    // thumbnail is written to saveThumbnailFileName.
                    FunSDK.MediaGetThumbnail(msgContent.sender, saveThumbnailFileName, -1);
                }
            }
            case 5528:
                // The listener is notified only if it also implements
                // OnSaveRealStreamDataListener.
                if (mediaManagerLs != null && mediaManagerLs instanceof OnSaveRealStreamDataListener){
                    ((OnSaveRealStreamDataListener)mediaManagerLs).onStartSave();
                }
                break;
            case 5529:
            {
                if (mediaManagerLs != null
                        && mediaManagerLs instanceof OnSaveRealStreamDataListener){
                    ((OnSaveRealStreamDataListener)mediaManagerLs).onSaveFileSize(message.arg1);
                }
            } return super.OnFunSDKResult(message, msgContent);
        }
        return super.OnFunSDKResult(message, msgContent);
    }

    public void setOnAudioDecibelListener(TalkManager.OnAudioDecibelListener audioDecibelListener) {
        this.audioDecibelListener = audioDecibelListener;
    }


}
