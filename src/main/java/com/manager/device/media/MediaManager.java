/*
 * Connects a native FunSDK media player to an Android view tree and reports its progress to a
 * listener. The constructor registers this object as an SDK user, so player results arrive in
 * OnFunSDKResult. That method turns result codes into play states stored in playerAttribute and
 * passes them to mediaManagerLs. Before playback, start() creates a render surface inside
 * playView, and setPlayHandleAndPlay() binds a native play handle to it. When the SDK reports
 * fish-eye frame data, onFishFrame can replace that surface with a dewarping view and rebind the
 * handle. Snapshots, recording and a one-second recording timer all act on the same handle, and
 * stopPlay, destroyPlay and release tear things down in widening scope.
 */
package com.manager.device.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.ATTR_WITH_HEITH;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.db.DevDataCenter;
import com.manager.device.fisheye.FishEyeCorrectManager;
import com.manager.device.fisheye.FishEyeParams;
import com.manager.device.fisheye.FishEyeParamsCache;
import com.manager.device.fisheye.FishEyeVidType;
import com.manager.device.media.attribute.PlayerAttribute;
import com.utils.FileUtils;
import com.vatics.dewarp.FecCenter;
import com.vatics.dewarp.GL2JNIView;
import com.video.opengl.GLSurfaceView20;
import com.xmgl.vrsoft.VRSoftGLView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaManager<T extends PlayerAttribute, I extends MediaManager.OnMediaManagerListener> implements MediaManagerInterface, IFunSDKResult, FishEyeCorrectManager.OnFishEyeCorrectListener, TalkManager.OnTalkButtonListener {

    /**
     * This class stores playMode through setPlayMode but does not branch on it itself.
     */
    public final static int PLAY_MONITOR = 0;
    public final static int PLAY_DEV_PLAYBACK = 1;
    public final static int PLAY_CLOUD_PLAYBACK = 2;

    /**
     * Gates only whether onFishFrame applies frame data to the view; the per-device fish-eye cache
     * is updated either way.
     */
    private boolean isNeedCorrectFishEye = true;
    /**
     * Comes from FunSDK.RegUser in the constructor, is attached to each play handle as attribute
     * 10020 in setPlayHandleAndPlay, and is given back in release.
     */
    protected int userId;
    protected T playerAttribute;
    protected I mediaManagerLs;
    /**
     * Used only as the monitor for the start and stop record sections.
     */
    private byte[] mRecordLock = new byte[1];
    protected ViewGroup playView;
    private ViewGroup extendView;
    protected SurfaceView surfaceView;
    protected int playMode = PLAY_MONITOR; //播放模式

    /**
     * Parameters the current surface was built for; it starts as GENERAL_VIDEO, so the first
     * createSurfaceView call builds a GLSurfaceView20.
     */
    private FishEyeParams fishEyeParams;

    public MediaManager(ViewGroup playView, T playerAttribute) {
        this.playView = playView;
        this.playerAttribute = playerAttribute;
        // Registration happens before any handle exists, so every later SDK result for this user
        // is delivered to OnFunSDKResult.
        this.userId = FunSDK.RegUser(this);
        fishEyeParams = new FishEyeParams(FishEyeVidType.GENERAL_VIDEO);
    }

    /**
     * 设置 媒体管理监听器
     *
     * @param mediaManagerLs
     */
    public void setOnMediaManagerListener(I mediaManagerLs) {
        this.mediaManagerLs = mediaManagerLs;
    }

    /**
     * 设置 通道 Id
     *
     * @param chnId
     * @return
     */
    @Override
    public MediaManager setChnId(int chnId) {
        // The null check guards only the setter; this is returned either way so calls can still be
        // chained.
        if (playerAttribute != null)
            playerAttribute.setChnnel(chnId);
        return this;
    }

    /**
     * 设置 视频流类型
     *
     * @param streamType
     * @return
     */
    @Override
    public MediaManager setStreamType(int streamType) {
        if (playerAttribute != null)
            playerAttribute.setStreamType(streamType);
        return this;
    }

    /**
     * 获取视频流类型
     *
     * @return
     */
    @Override
    public int getStreamType() {
        if (playerAttribute != null)
            return playerAttribute.getStreamType();
        return 0;
    }

    /**
     * 获取设备 Id
     *
     * @return
     */
    @Override
    public String getDevId() {
        return playerAttribute != null ? playerAttribute.getDevId() : null;
    }

    /**
     * 获取设备类型
     *
     * @return
     */
    @Override
    public int getDevType() {
        if (null != playerAttribute) {
            // The device type is not held in playerAttribute; it is looked up in DevDataCenter by
            // device id on each call.
            return DevDataCenter.getInstance().getDevType(playerAttribute.getDevId());
        }
        return 0;
    }

    /**
     * 获取当前播放状态
     *
     * @return
     */
    @Override
    public int getPlayState() {
        // -1 differs from every state this class writes through setPlayState (0, 1, 2, 4, 7, 8,
        // 15).
        return playerAttribute != null ? playerAttribute.getPlayState() : -1;
    }

    /**
     * 获取视频播放模式
     *
     * @return
     */
    @Override
    public int getVideoMode() {
        return playerAttribute != null ? playerAttribute.getVideoMode() : 0;
    }

    /**
     * 设置 视频播放显示模式
     *
     * @param i
     */
    @Override
    public void setShape(int i) {
        // Shape, mount and door-bell settings only take effect on a VRSoftGLView, which
        // createSurfaceView builds for GENERAL_180VR, GENERAL_360VR and GENERAL_DISTORTION; on
        // other surfaces setters do nothing and getters return 0 or false.
        if (surfaceView instanceof VRSoftGLView) {
            ((VRSoftGLView) surfaceView).setShape(i);
        }
    }

    /**
     * 获取 视频播放显示模式
     *
     * @return
     */
    @Override
    public int getShape() {
        if (surfaceView instanceof VRSoftGLView) {
            return ((VRSoftGLView) surfaceView).getShape();
        }
        return 0;
    }

    /**
     * 设置 摄像头安装方式
     *
     * @param i
     */
    @Override
    public void setMount(int i) {
        if (surfaceView instanceof VRSoftGLView) {
            ((VRSoftGLView) surfaceView).setCameraMount(i);
        }
    }

    /**
     * 获取 摄像头安装方式
     *
     * @return
     */
    @Override
    public int getMount() {
        if (surfaceView instanceof VRSoftGLView) {
            return ((VRSoftGLView) surfaceView).getCameraMount();
        }
        return 0;
    }

    /**
     * 设置 门铃模式
     *
     * @param doorBellWallMode
     */
    @Override
    public void setDoorBellWallMode(boolean doorBellWallMode) {
        if (surfaceView instanceof VRSoftGLView) {
            ((VRSoftGLView) surfaceView).setDoorBellWallMode(doorBellWallMode);
        }
    }

    /**
     * 获取 门铃模式
     *
     * @return
     */
    @Override
    public boolean isDoorBellWallMode() {
        if (surfaceView instanceof VRSoftGLView) {
            return ((VRSoftGLView) surfaceView).isDoorBellWallMode();
        }
        return false;
    }

    /**
     * 暂停播放
     */
    @Override
    public void pausePlay() {
        // A handle of 0 means no stream is bound, which stopPlay also produces, so pausing after
        // stop does nothing.
        if (null != playerAttribute && 0 != playerAttribute.getPlayHandle()) {
            FunSDK.MediaPause(playerAttribute.getPlayHandle(), 1, 0); //暂停播放
            // setPlayState notifies the listener only if the state actually changes, so repeated
            // pauses report once.
            setPlayState(1);
        }
    }

    /**
     * 恢复播放
     */
    @Override
    public void rePlay() {
        if (null != playerAttribute && 0 != playerAttribute.getPlayHandle()) {
            FunSDK.MediaPause(playerAttribute.getPlayHandle(), 0, 0); //恢复播放
            setPlayState(0);
        }
    }

    /**
     * The surface is created only when missing, so repeated starts reuse the view already in
     * playView.
     */
    protected void start() {
        if (null == surfaceView) {
            createSurfaceView();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay() {
        // The handle is reset to 0 so later pause, capture and record calls see no stream; the
        // record flag and clip timer are cleared along with it.
        if (null != playerAttribute && 0 != playerAttribute.getPlayHandle()) {
            FunSDK.MediaStop(playerAttribute.getPlayHandle());
            playerAttribute.setPlayHandle(0);
            playerAttribute.setRecord(false);
            stopRecordClipTiming();
        }
        // State 4 is set outside the handle check, so the listener hears of the stop even when no
        // handle was bound, unless the state was already 4.
        setPlayState(4);
    }

    /**
     * 销毁播放
     */
    @Override
    public void destroyPlay() {
        // The native player is stopped before its view is removed from playView; surfaceView is
        // then nulled so the next start() builds a fresh one.
        this.stopPlay();
        if (null != surfaceView && surfaceView instanceof GLSurfaceView20) {
            ((GLSurfaceView20) surfaceView).cleanUp();
        }
        if (null != playView) {
            playView.removeAllViews();
        }
        surfaceView = null;
        extendView = null;
    }

    /**
     * 释放占用资源
     */
    @Override
    public void release() {
        // destroyPlay runs before the listener is cleared, so the state 4 change from stopPlay
        // still reaches the listener.
        if (null != playerAttribute) {
            FunSDK.UnRegUser(userId);
        }
        this.destroyPlay();
        this.mediaManagerLs = null;
    }

    /**
     * 设置播放句柄
     *
     * @param handle
     */
    @Override
    public int setPlayHandleAndPlay(int handle) {
        // A zero handle is ignored and the result is 0 on every path; success shows only through
        // play state 0.
        if (0 != handle) {
            playerAttribute.setPlayHandle(handle);
            // A negative result from binding the handle to surfaceView stops that handle, and
            // start() creates a surface if none exists.
            if (FunSDK.MediaSetPlayView(handle, surfaceView, 0) < 0) {
                FunSDK.MediaStop(handle);
                start();
            } else {
                // Attribute 10015 is set to 1 here; updateFishEyeParams sets it to 0 while it
                // swaps views and back to 1 afterwards.
                FunSDK.SetIntAttr(handle, 10020, userId);
                FunSDK.SetIntAttr(handle, 10015, 1);
                FunSDK.SetIntAttr(handle, 10012, 100);
                FunSDK.GetIntAttr(handle, 10021);

                // State 0 is the only state in which startRecord will begin a recording.
                setPlayState(0);
            }
        }

        return 0;
    }

    /**
     * 截图
     *
     * @param dstDir 目标路径
     */
    @Override
    public String capture(String dstDir) {
        if (null != playerAttribute && 0 != playerAttribute.getPlayHandle()) {
            // In state 2, the state set for result 5516, no snapshot is taken.
            if (playerAttribute.getPlayState() == 2) {
                return null;
            }
            // The name joins a seconds-resolution timestamp with epoch milliseconds, so two
            // captures in the same second still get different names unless they share a
            // millisecond.
            String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + System.currentTimeMillis();
            SDK_FishEyeFrame sdkFishEyeFrame = FishEyeParamsCache.getInstance().getFishFrame(playerAttribute.getDevId());
            String filePath;
            // The extension is .fyuv only when the cached frame for this device gives
            // FISHEYE_180VR or FISHEYE_360VR; other types, and devices with no cached frame, get
            // .jpg.
            if (sdkFishEyeFrame != null) {
                FishEyeParams fishEyeParams = new FishEyeParams(sdkFishEyeFrame);
                if (fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_180VR
                        || fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_360VR) {
                    filePath = dstDir + File.separator + fileName + ".fyuv";
                } else {
                    filePath = dstDir + File.separator + fileName + ".jpg";
                }
            } else {
                filePath = dstDir + File.separator + fileName + ".jpg";
            }
            filePath = FileUtils.filePathFormat(filePath);
            // The formatted path is returned as soon as the snapshot is requested; the result of
            // MediaSnapImage is not checked.
            FunSDK.MediaSnapImage(playerAttribute.getPlayHandle(), filePath, 0);
            return filePath;
        }

        return null;
    }

    /**
     * 录像
     *
     * @param dstDir 目标路径
     */
    @Override
    public boolean startRecord(String dstDir) {
        if (null == playerAttribute) {
            return false;
        }
        // Recording starts only in play state 0 and only if not already recording, so a second
        // call while recording returns false.
        if (playerAttribute.getPlayState() == 0 && !playerAttribute.isRecord()) {
            synchronized (mRecordLock) {
                playerAttribute.setRecord(true);

                // The name has one-second resolution, so two recordings started in the same second
                // share a path.
                String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                playerAttribute.setRecordFileName(dstDir + File.separator + fileName + ".mp4");
                FunSDK.MediaStartRecord(playerAttribute.getPlayHandle(), playerAttribute.getRecordFileName(), 0); //开启录像

                // The clip timer runs only if a timing listener was set before recording began.
                if (recordClipTimingListener != null) {
                    startRecordClipTiming();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 停止录像
     */
    @Override
    public String stopRecord() {
        // The timer is stopped first, even when playerAttribute is null.
        stopRecordClipTiming();
        if (null == playerAttribute) {
            return null;
        }
        if (playerAttribute.isRecord()) {
            synchronized (mRecordLock) {
                FunSDK.MediaStopRecord(playerAttribute.getPlayHandle(), 0); //停止录像
                playerAttribute.setRecord(false);
            }
            // Returns the path chosen in startRecord; null means nothing was being recorded.
            return playerAttribute.getRecordFileName();
        }
        return null;
    }

    /**
     * 是否正在录像
     *
     * @return
     */
    @Override
    public boolean isRecord() {
        return playerAttribute.isRecord();
    }

    /**
     * 打开音频
     */
    @Override
    public void openVoiceBySound() {
        if (null != playerAttribute) {
            playerAttribute.setSound(true);
        }
        // Volume 100 turns sound on and closeVoiceBySound passes 0.
        FunSDK.MediaSetSound(playerAttribute.getPlayHandle(), 100, 0);
    }

    /**
     * 关闭音频
     */
    @Override
    public void closeVoiceBySound() {
        if (null != playerAttribute) {
            playerAttribute.setSound(false);
        }
        FunSDK.MediaSetSound(playerAttribute.getPlayHandle(), 0, 0);
    }

    /**
     * 添加扩展 View
     *
     * @param extendView
     */
    @Override
    public void addExtendView(ViewGroup extendView) {
        // The same extend view is never added twice; a different one is added on top of the
        // current children without the previous one being removed.
        if (null != playView && extendView != this.extendView) {
            this.extendView = extendView;
            playView.addView(this.extendView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 移除扩展 View
     *
     * @param extendView
     */
    @Override
    public void removeExtendView(ViewGroup extendView) {
        // Removes the view passed in and clears the stored reference, whether or not the two are
        // the same view.
        if (null != playView && null != this.extendView) {
            playView.removeView(extendView);
            this.extendView = null;
        }
    }

    /**
     * 创建对讲成功回调
     */
    @Override
    public void onCreateLinkResult(int i) {
    }

    /**
     * 关闭对讲成功回调
     */
    @Override
    public void onCloseTalkResult(int i) {
    }

    /**
     * 操作对讲结果
     */
    @Override
    public void onVoiceOperateResult(int i, int i1) {
    }

    /**
     * 设置 播放模式
     *
     * @param playMode
     */
    @Override
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Always false, so this manager never reports the talk button as held.
     */
    @Override
    public boolean isPressed() {
        return false;
    }

    @Override
    public void onUpdateUI() {
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Each SDK result code sets a play state or forwards data to the listener; the numeric
        // states written here are the ones getPlayState reports.
        switch (msg.what) {
            case 5501:
                // A negative arg1 on 5501 stops the player and reports the code and error to
                // onFailed.
                if (msg.arg1 < 0) {
                    stopPlay();
                    if (null != mediaManagerLs) {
                        mediaManagerLs.onFailed(playerAttribute, msg.what, msg.arg1);
                    }
                }
                break;
            case 5502:
                // Sets the same state 4 as stopPlay, but the handle is left as it is.
                setPlayState(4);
                break;
            case 5503:
                // Only an arg2 of 2 sets state 1, the value pausePlay uses.
                if (msg.arg2 == 2) {
                    setPlayState(1);
                }
                break;
            case 5508:
                // For -11301 the method returns early only when a listener exists; without one it
                // goes on to parse ex.str.
                if (msg.arg1 == -11301) {
                    stopPlay();
                    if (null != mediaManagerLs) {
                        mediaManagerLs.onFailed(playerAttribute, msg.what, msg.arg1);
                        return 0;
                    }
                }
                // ex.str is split on ';' and used only when there are exactly two parts: for
                // "a;b=2048", rate is "a" and the text after '=' ("2048") is parsed as a long and
                // formatted by FileUtils.FormetFileSize with "/S" appended. With no '=', indexOf
                // gives -1 and the whole second part is parsed; non-numeric text throws
                // NumberFormatException.
                String[] srArray = ex.str.split(";");
                if (srArray.length == 2) {
                    String rate = srArray[0];
                    // The device counts as fish-eye when a frame is cached for it, the same check
                    // capture uses.
                    boolean isFishEye = FishEyeParamsCache.getInstance().getFishFrame(playerAttribute.getDevId()) != null;
                    String remainTime = srArray[1].substring(srArray[1].indexOf("=") + 1, srArray[1].length());
                    if (null != mediaManagerLs) {
                        mediaManagerLs.onShowRateAndTime(playerAttribute, isFishEye, rate, FileUtils.FormetFileSize(Long.parseLong(remainTime)) + "/S");
                    }
                }
                break;
            case 5509:
                stopPlay();
                break;
            case 5513:
                setPlayState(8);
                break;
            case 5514:
                setPlayState(7);
                break;
            case 5516:
                setPlayState(2);
                break;
            case 5517: //缓存结束
                setPlayState(0);
                // Reads the 8-byte attribute 10008 into width and height; a 1920 by 1080 stream
                // stores a scale of about 1.778.
                byte[] args = new byte[8];
                ATTR_WITH_HEITH widthHeight = new ATTR_WITH_HEITH();
                FunSDK.GetAttr(playerAttribute.getPlayHandle(), 10008, args);
                G.BytesToObj(widthHeight, args);
                // With a zero width or height the scale is not updated and onVideoBufferEnd is not
                // called, although state 0 is already set.
                if (widthHeight.st_0_width != 0 && widthHeight.st_1_height != 0) {
                    playerAttribute.setVideoScale((float) widthHeight.st_0_width / widthHeight.st_1_height);
                    if (null != mediaManagerLs) {
                        mediaManagerLs.onVideoBufferEnd(playerAttribute, ex);
                    }
                }
                break;
            // A listener that implements both raw-data interfaces gets only the
            // OnMediaOriginalDataListener call.
            case 5533:
                //其他接口回调 Json 数据源
                if (mediaManagerLs instanceof OnMediaOriginalDataListener) {
                    ((OnMediaOriginalDataListener) mediaManagerLs).onOrignalData(playerAttribute, msg.arg2, ex.arg3, ex.pData, msg.arg1, ex.str);
                } else if (mediaManagerLs instanceof OnRecordOriginalDataListener) {
                    ((OnRecordOriginalDataListener) mediaManagerLs).onOrignalData(playerAttribute, msg.arg2, ex.arg3, ex.pData, msg.arg1, ex.str);
                }
                break;
            case 5524:
                // 5524 data is dropped unless the listener implements OnMediaManagerYUVListener.
                if (mediaManagerLs instanceof OnMediaManagerYUVListener) {
                    ((OnMediaManagerYUVListener) mediaManagerLs).onResultYUVData(playerAttribute, msg.arg2, ex.arg3, ex.pData);
                }
                break;
            case 5525:
                setPlayState(15);
                break;
            case 5526:
                // Frames with arg2 of 8 are skipped; others go to FishEyeCorrectManager with this
                // as its listener, whose onFishFrame is implemented below.
                if (msg.arg2 != 8) {
                    FishEyeCorrectManager.getInstance(this)
                            .fishEyeCorrect(playerAttribute.getDevId(), ex.pData, msg.arg2);
                }
                break;
            default:
                break;
        }
        // Returns 0 for every code, handled or not.
        return 0;
    }

    /**
     * 根据 宽高修改视频Layout
     *
     * @param w
     * @param h
     */
    public void changeVideoSize(int w, int h) {
        if (null != playView) {
            // The cast requires playView's layout params to be RelativeLayout.LayoutParams, which
            // holds when its parent is a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playView.getLayoutParams();
            params.width = w;
            params.height = h;
            playView.setLayoutParams(params);
        }
    }

    /**
     * 根据 比例、宽 修改视频Layout
     *
     * @param scale
     * @param w
     */
    public void changeVideoRatio(float scale, int w) {
        // The height follows from the width: w 1080 with scale 16/9 gives 607. A scale of zero or
        // less is ignored.
        if (scale > 0.0f) {
            int h = (int) (w / scale);
            this.changeVideoSize(w, h);
        }
    }

    /**
     * 根据 比例修改视频Layout
     *
     * @param scale
     */
    public void changeVideoRatio(float scale) {
        if (null == playView) {
            return;
        }
        // Fits the video inside the current view size. For a 1080 by 1920 view and scale 1.778,
        // the view ratio 0.5625 is not larger, so the height becomes 1080 / 1.778 = 607 and the
        // view is set to 1080 by 607.
        int ph = playView.getHeight();
        int pw = playView.getWidth();
        float scal = 1.0f * pw * 1.0f / ph;
        // A view ratio wider than the video keeps the height and narrows the width; otherwise the
        // width is kept and the height shrinks.
        if (scal > scale) {
            //视频高度占满整个屏幕的
            pw = (int) (ph * scale);
        } else {
            //视频宽度占满整个屏幕的
            ph = (int) (pw / scale);
        }
        this.changeVideoSize(pw, ph);
    }

    /**
     * 获取视频比例
     *
     * @return
     */
    public float getVideoScale() {
        return this.playerAttribute.getVideoScale();
    }

    /**
     * 设置 是否需要鱼眼矫正
     *
     * @param needCorrectFishEye
     */
    public void setNeedCorrectFishEye(boolean needCorrectFishEye) {
        this.isNeedCorrectFishEye = needCorrectFishEye;
    }

    /**
     * 是否需要鱼眼矫正
     *
     * @return
     */
    public boolean isNeedCorrectFishEye() {
        return this.isNeedCorrectFishEye;
    }

    @Override
    public void onFishFrame(SDK_FishEyeFrame sdkFishEyeFrame, int videoMode) {
        // The video mode is stored before the null check, so it updates even when no frame comes
        // with it.
        playerAttribute.setVideoMode(videoMode);
        if (sdkFishEyeFrame == null) {
            return;
        }
        SDK_FishEyeFrame lastFishEyeFrame = FishEyeParamsCache.getInstance()
                .getFishFrame(playerAttribute.getDevId());
        // The cache is written only when the frame differs; capture and result 5508 read it to
        // decide fish-eye handling.
        if (lastFishEyeFrame == null || !lastFishEyeFrame.equals(sdkFishEyeFrame)) {
            FishEyeParamsCache.getInstance()
                    .setFishFrame(playerAttribute.getDevId(), sdkFishEyeFrame);
        }
        // With correction turned off the frame is cached but the surface is left unchanged.
        if (isNeedCorrectFishEye()) {
            detectPrivateFrameData(sdkFishEyeFrame);
        }
    }

    /**
     * Any exception from building the parameters or rebuilding the view is printed and swallowed,
     * leaving the current surface in place.
     */
    protected void detectPrivateFrameData(SDK_FishEyeFrame sdkFishEyeFrame) {
        try {
            FishEyeParams fishEyeParams = new FishEyeParams(sdkFishEyeFrame);
            updateFishEyeParams(fishEyeParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean updateFishEyeParams(FishEyeParams fishEyeParams) {
        if (null == playerAttribute) {
            return false;
        }
        // When the current view cannot show the new type, attribute 10015 is set to 0, the view is
        // replaced, and the handle is rebound to it. MediaSetPlayView must come after
        // setFishEyeParams, because that call is what replaces surfaceView.
        if (!fishEyeParams.isSurfaceViewMatched(surfaceView)) {
            // 切换显示控件期间暂停渲染
            FunSDK.SetIntAttr(playerAttribute.getPlayHandle(), 10015, 0);
            setFishEyeParams(fishEyeParams);
            FunSDK.MediaSetPlayView(playerAttribute.getPlayHandle(), surfaceView, 0);
            FunSDK.SetIntAttr(playerAttribute.getPlayHandle(), 10015, 1);
        } else {
            setFishEyeParams(fishEyeParams);
        }
        return true;
    }

    private boolean setFishEyeParams(FishEyeParams fishEyeParams) {
        if (null == playView) {
            return false;
        }
        // Equal parameters make this a no-op, so repeated identical frames do not rebuild or
        // reconfigure the view.
        if (!this.fishEyeParams.equals(fishEyeParams)) {
            this.fishEyeParams = fishEyeParams;
            // An unsuitable view is removed and nulled so that createSurfaceView builds one from
            // the parameters just stored; a suitable one is reconfigured in place.
            if (!fishEyeParams.isSurfaceViewMatched(surfaceView)) {
                playView.removeView(surfaceView);
                surfaceView = null;
            }
            if (surfaceView != null) {
                return updateFEParamsSurfaceView(fishEyeParams);
            } else {
                createSurfaceView();
            }
        }
        return true;
    }

    private boolean updateFEParamsSurfaceView(FishEyeParams fishEyeParams) {
        // fecCenter stays null unless the parameters carry an offset. For GL2JNIView,
        // FISHEYE_180VR is given the FISHEYE_360VR type and any other type is set to NO_DEWARP.
        if (surfaceView instanceof GL2JNIView) {
            FecCenter fecCenter = null;
            if (fishEyeParams.hasOffset()) {
                fecCenter = new FecCenter(fishEyeParams.imageWidth,
                        fishEyeParams.imageHeight,
                        fishEyeParams.xCenter,
                        fishEyeParams.yCenter,
                        fishEyeParams.radius);

            }
            if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_180VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.FecType.GENERAL_180VR, fecCenter);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_360VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.FecType.GENERAL_360VR, fecCenter);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_360VR ||
                    fishEyeParams.getVidType() == FishEyeVidType.FISHEYE_180VR) {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.FecType.FISHEYE_360VR, fecCenter);
            } else {
                ((GL2JNIView) surfaceView).setFecParams(GL2JNIView.FecType.NO_DEWARP, fecCenter);
            }
            return true;
        } else if (surfaceView instanceof VRSoftGLView) {
            FecCenter fecCenter = null;
            if (fishEyeParams.hasOffset()) {
                fecCenter = new FecCenter(fishEyeParams.imageWidth,
                        fishEyeParams.imageHeight,
                        fishEyeParams.xCenter,
                        fishEyeParams.yCenter,
                        fishEyeParams.radius);

            }
            if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_180VR) {
                ((VRSoftGLView) surfaceView).setType(1);
                ((VRSoftGLView) surfaceView).setFecParams(GL2JNIView.FecType.GENERAL_180VR, fecCenter);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_360VR) {
                ((VRSoftGLView) surfaceView).setType(0);
                ((VRSoftGLView) surfaceView).setFecParams(GL2JNIView.FecType.GENERAL_360VR, fecCenter);
            } else if (fishEyeParams.getVidType() == FishEyeVidType.GENERAL_DISTORTION) {
                ((VRSoftGLView) surfaceView).setType(3);
            }
            return true;
        } else {
            return false;
        }

    }

    private void createSurfaceView() {
        // A null or UNSTEED parameter set falls back to a plain GLSurfaceView20.
        if (null != fishEyeParams && fishEyeParams.getVidType() != FishEyeVidType.UNSTEED) {
            createSurfaceView(fishEyeParams.getVidType());
        } else {
            createSurfaceView(FishEyeVidType.GENERAL_VIDEO);
        }
    }

    private void createSurfaceView(FishEyeVidType vidType) {
        if (null == playView) {
            return;
        }
        // Plain video gets GLSurfaceView20, GENERAL 180 and 360 get a VRSoftGLView with touch
        // disabled, distortion gets a VRSoftGLView with type 3, and every other type gets a
        // GL2JNIView.
        if (vidType == FishEyeVidType.GENERAL_VIDEO) {
            GLSurfaceView20 glSurfaceView = new GLSurfaceView20(playView.getContext());
            surfaceView = glSurfaceView;
        } else if (vidType == FishEyeVidType.GENERAL_180VR
                || vidType == FishEyeVidType.GENERAL_360VR) {
            surfaceView = new VRSoftGLView(playView.getContext());
            ((VRSoftGLView) surfaceView).setTouchable(false);
            updateFEParamsSurfaceView(fishEyeParams);
        } else if (vidType == FishEyeVidType.GENERAL_DISTORTION) {
            surfaceView = new VRSoftGLView(playView.getContext());
            ((VRSoftGLView) surfaceView).setTouchable(false);
            ((VRSoftGLView) surfaceView).setType(3);
        } else {
            // Every fish-eye type not matched above gets a GL2JNIView, and its parameters are then
            // pushed to the view.
            surfaceView = new GL2JNIView(playView.getContext());
            updateFEParamsSurfaceView(fishEyeParams);
        }

        // Only the first SurfaceView child is removed, so extend views stay in place; the loop
        // stops there because removing a child shifts the indices.
        int count = playView.getChildCount();
        for (int i = 0; i < count; i++) {
            View removeView = playView.getChildAt(i);
            if (removeView != null && removeView instanceof SurfaceView) {
                playView.removeView(removeView);
                break;
            }
        }
        // The new surface is appended after any existing children of playView.
        playView.addView(surfaceView);
    }


    /**
     * 设置 播放状态
     *
     * @param playState
     */
    protected void setPlayState(int playState) {
        // Requires a non-null playerAttribute; an unchanged state returns early, so listeners are
        // called only on transitions.
        if (playerAttribute.getPlayState() == playState) {
            return;
        }
        playerAttribute.setPlayState(playState);
        if (null != mediaManagerLs) {
            mediaManagerLs.onMediaPlayState(playerAttribute, playState);
        }
    }

    /**
     * 媒体管理监听器
     */
    public interface OnMediaManagerListener {

        /**
         * 播放失败回调
         *
         * @param playerAttribute
         * @param what
         * @param arg1
         */
        void onFailed(PlayerAttribute playerAttribute, int what, int arg1);

        /**
         * @param playerAttribute
         */
        void onVideoBufferEnd(PlayerAttribute playerAttribute, MsgContent msgContent);

        /**
         * 播放状态变化
         *
         * @param playerAttribute
         * @param playState
         */
        void onMediaPlayState(PlayerAttribute playerAttribute, int playState);

        /**
         * 展示 实时流码 和 倒计时
         *
         * @param playerAttribute
         * @param isFishEye
         * @param rate
         * @param remainT
         */
        void onShowRateAndTime(PlayerAttribute playerAttribute, boolean isFishEye, String rate, String remainT);

    }

    /**
     * 媒体管理监听器 YUV
     */
    public interface OnMediaManagerYUVListener extends OnMediaManagerListener {

        /**
         * 结果 YUV 数据
         *
         * @param playerAttribute
         * @param w
         * @param h
         * @param yuvData
         */
        void onResultYUVData(PlayerAttribute playerAttribute, int w, int h, byte[] yuvData);

    }

    /**
     * 媒体管理监听器 原始数据
     */
    public interface OnMediaOriginalDataListener extends OnMediaManagerListener {

        /**
         * FunSDK 返回数据源
         *
         * @param leng
         * @param rate
         */
        void onOrignalData(PlayerAttribute playerAttribute, int handle, int leng, byte[] data, int rate, String json);

    }

    /**
     * 媒体管理监听器 保存实时流
     */
    public interface OnSaveRealStreamDataListener extends OnMediaManagerListener {

        void onStartSave();

        /**
         * 保存文件大小
         *
         * @param fileLength
         */
        void onSaveFileSize(int fileLength);

    }

    /**
     * 媒体管理监听器 录像
     */
    public interface OnRecordManagerListener extends OnMediaManagerListener {

        /**
         * 搜索结果 回调
         *
         * @param extraData
         */
        void searchResult(PlayerAttribute playerAttribute, Object extraData);

    }

    /**
     * 媒体管理监听器 录像 原始数据
     */
    public interface OnRecordOriginalDataListener extends OnRecordManagerListener {

        /**
         * FunSDK 返回数据源
         *
         * @param leng
         * @param rate
         */
        void onOrignalData(PlayerAttribute playerAttribute, int handle, int leng, byte[] data, int rate, String json);

    }

    /**
     * A new single-thread scheduler is made for each recording and shut down when the timer stops.
     */
    private ScheduledExecutorService cutService;
    private CutCountdown cutCountdown;

    /**
     * 开始录像 定时器
     */
    private void startRecordClipTiming() {
        // Any earlier timer is stopped first, so only one counts at a time. Ticks start after 1000
        // ms, so the first value the listener gets is 1.
        stopRecordClipTiming();
        cutCountdown = new CutCountdown();
        cutService = Executors.newScheduledThreadPool(1);
        cutService.scheduleAtFixedRate(cutCountdown, 1000, 1000, TimeUnit.MILLISECONDS);
        recordClipTimeCount = 0;
    }

    /**
     * 停止录像 定时器
     */
    protected void stopRecordClipTiming() {
        // The count is reset to 0 here and again in startRecordClipTiming, so each recording
        // counts from zero.
        if (null != cutCountdown && null != cutService) {
            cutService.shutdown();
            cutService = null;
            cutService = null;
            recordClipTimeCount = 0;
        }
    }

    /**
     * Runs on the scheduler thread but posts each increment to the main looper, so
     * recordClipTimeCount changes and onTiming runs on the main thread; after three seconds the
     * listener has received 1, 2 and 3.
     */
    class CutCountdown implements Runnable {

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (recordClipTimingListener != null) {
                        recordClipTimingListener.onTiming(++recordClipTimeCount);
                    }
                }
            });
        }
    }

    /**
     * Seconds since the current recording began, read and written only by the posted tick.
     */
    private int recordClipTimeCount;
    private OnRecordClipTimingListener recordClipTimingListener;

    /**
     * 设置 录像计时监听器
     *
     * @param recordClipTimingListener
     */
    public void setOnRecordClipTimingListener(OnRecordClipTimingListener recordClipTimingListener) {
        this.recordClipTimingListener = recordClipTimingListener;
    }

    /**
     * 录像计时监听器
     */
    public interface OnRecordClipTimingListener {

        /**
         * Receives the running count of whole seconds of the current recording.
         */
        void onTiming(int time);

    }

}
