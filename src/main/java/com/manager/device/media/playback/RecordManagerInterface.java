package com.manager.device.media.playback;

import com.manager.device.media.MediaManagerInterface;

/**
 * Search, seek and stop operations for recorded playback.
 */
public interface RecordManagerInterface extends MediaManagerInterface {

    /**
     * 搜索视频
     *
     * @return
     */
    int searchFile();


    /**
     * 指定时间播放
     *
     * @param startTime  开始时间
     * @param playerTime 播放时间
     * @return
     */
    int seekToTime(int startTime, int playerTime);

    /**
     * 停止搜索录像文件
     */
    void stopSearchFile();


    /**
     * 根据时间搜索视频文件
     *
     * @return
     */
    int searchFileByTime(int[] time);

    /**
     * 停止搜索缩略图，如搜索视频时
     */
    void stopDevSearchPic();
}
