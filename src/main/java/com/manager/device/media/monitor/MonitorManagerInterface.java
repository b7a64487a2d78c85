package com.manager.device.media.monitor;

import android.content.Context;

import com.manager.device.media.MediaManagerInterface;

/**
 * Live monitoring, two-way talk and raw stream saving for one channel.
 */
public interface MonitorManagerInterface extends MediaManagerInterface{

    /**
     * 开始监视视频
     */
    void startMonitor();

    /**
     * 开始半双工对讲
     * @param context
     */
    void startTalkByHalfDuplex(Context context);

    /**
     * 停止半双工对讲
     */
    void stopTalkByHalfDuplex();

    /**
     * 开启全双工对讲
     * @param context
     * @param hasVideo
     */
    void startTalkByDoubleDirection(Context context, boolean hasVideo);

    /**
     * 停止全双工对讲
     */
    void stopTalkByDoubleDirection();

    /**
     * 全双工对讲时打开音频
     * * @param context
     * @param isOpen
     */
    void doubleDirectionSound(Context context, boolean isOpen);

    /**
     * 全双工上传对讲数据
     * @param context
     * @param isComplete
     */
    void doubleDirectionUploadTalk(Context context, boolean isComplete);

    /**
     * 关闭或销毁对讲
     */
    void destroyTalk();

    /**
     * 保存实时视频数据流
     * @param devId
     * @param channelId
     * @param codeType
     * @param filePath
     * @param mSec
     */
    void saveRealTimeStream(String devId, int channelId, int codeType, String filePath, int mSec);

    /**
     * 开始请求视频数据流
     */
    void startGetRealTimeStream();

    /**
     * 停止请求视频数据流
     */
    void closeGetRealTimeStream();

    /**
     * 设置保存缩略图的文件名称
     * @param path
     */
    void setSaveThumbnailFileName(String path);


    /**
     * 设置图片缩略图需要保存的路径名称
     * @param saveThumbnailResPath
     */
    void setSaveThumbnailPath(String saveThumbnailResPath);
}
