package com.manager.device.media.file;

import com.manager.db.SearchFileInfo;

/**
 * Search operations over recorded files on a device.
 */
public interface FileManagerInterface {

    /**
     * 搜索录制文件
     * @param devId
     * @param searchFileInfo
     * @return
     */
    boolean searchRecordByFile(String devId, SearchFileInfo searchFileInfo);
}
