/*
 * Declares the operations a media manager offers: playback control, snapshot capture, recording,
 * sound on and off, extra views added to a ViewGroup, and display settings such as mount, shape,
 * video mode and stream type.
 */
package com.manager.device.media;

import android.view.ViewGroup;

/**
 * 媒体管理器接口类
 *
 */
public interface MediaManagerInterface<T extends MediaManager> {

    void addExtendView(ViewGroup linearLayout);

    String capture(String path);

    void closeVoiceBySound();

    int getDevType();

    String getDevId();

    int getMount();

    int getPlayState();

    int getShape();

    int getStreamType();

    int getVideoMode();

    boolean isDoorBellWallMode();

    boolean isRecord();

    void openVoiceBySound();

    void pausePlay();

    void rePlay();

    void removeExtendView(ViewGroup linearLayout);

    void setDoorBellWallMode(boolean wallMode);

    void setMount(int mount);

    void setPlayMode(int playMode);

    void setShape(int shape);

    boolean startRecord(String savePath);

    String stopRecord();

    /**
     * This setter and the next return T, the MediaManager subtype, so calls can be chained on the
     * implementing type.
     */
    T setChnId(int channelId);

    T setStreamType(int streamType);

    int setPlayHandleAndPlay(int playHandle);

    void destroyPlay();

    void stopPlay();

    void release();
}
