package com.manager.device.media.attribute;

/**
 * What a media manager plays and how it stands: the device and channel, the stream (0 main, 1
 * extra), the SDK's play handle (0 while nothing is open), the play state (0 playing, 1 paused,
 * 4 stopped, others as the SDK reports them), the lens mode, the picture's width-to-height ratio,
 * whether sound is on and whether, and where, it records.
 */
public class PlayerAttribute {

    private final String devId;
    private int chnnel;
    private int streamType;
    /**
     * Only the SDK's handle is kept; nothing here opens or closes it.
     */
    private int playHandle;
    /**
     * Starts as stopped (4): nothing is open yet.
     */
    private int playState = 4;
    private int videoMode;
    /**
     * 0 until the picture's ratio is set.
     */
    private float videoScale;
    /**
     * Sound is on until turned off.
     */
    private boolean sound = true;
    private boolean record;
    /**
     * Null until a recording is given a file name.
     */
    private String recordFileName;

    public PlayerAttribute(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public int getChnnel() {
        return chnnel;
    }

    public void setChnnel(int chnnel) {
        this.chnnel = chnnel;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getPlayHandle() {
        return playHandle;
    }

    public void setPlayHandle(int playHandle) {
        this.playHandle = playHandle;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public float getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(float videoScale) {
        this.videoScale = videoScale;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getRecordFileName() {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName) {
        this.recordFileName = recordFileName;
    }
}
