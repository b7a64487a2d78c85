/*
 * Searches a device for recorded files through FunSDK and hands the results to an
 * OnFileSearchListener. searchRecordByFile first calls init, which registers this object with
 * FunSDK, then sends the serialized search criteria with DevFindFile. The reply arrives later in
 * OnFunSDKResult as message 5101, where the byte payload is decoded into H264_DVR_FILE_DATA
 * records, cast to T and passed to the listener. unInit unregisters the id and resets it to 0.
 */
package com.manager.device.media.file;

import android.os.Message;

import com.basic.G;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;
import com.manager.base.BaseManager;
import com.manager.db.SearchFileInfo;

import java.util.ArrayList;
import java.util.List;

public class FileManager<T> extends BaseManager implements IFunSDKResult, FileManagerInterface{

    private OnFileSearchListener<T> listener;
    /**
     * Created on the first successful result, then cleared and refilled on each later one, so the
     * listener gets the same list instance every time and earlier contents are replaced by the
     * next result.
     */
    private List<T> fileDataList;
    private int userId;

    public FileManager(OnFileSearchListener<T> listener){
        this.listener = listener;
    }

    public interface OnFileSearchListener<T>{
        void onSearchResult(List<T> list);
    }


    @Override
    public boolean init(String devId) {
        return false;
    }

    @Override
    public boolean init() {
        // The id returned here receives async results in OnFunSDKResult and is the one used by
        // DevFindFile and UnRegUser.
        userId = FunSDK.GetId(userId, this);
        return false;
    }

    @Override
    public void unInit() {
        if (userId != 0){
            FunSDK.UnRegUser(userId);
            userId = 0;
        }
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        switch (msg.what) {
            case 5101:
                if (msg.arg1 >= 0) { // 搜索录像文件成功
                    if (fileDataList == null) {
                        fileDataList = new ArrayList<T>();
                    }
                    fileDataList.clear();
                    // arg1 carries the number of records; each array slot gets an empty struct
                    // first so BytesToObj has objects to fill from pData.
                    int deviceCount = msg.arg1;
                    H264_DVR_FILE_DATA[] deviceList = new H264_DVR_FILE_DATA[deviceCount];
                    for (int i = 0; i < deviceCount; i++) {
                        deviceList[i] = new H264_DVR_FILE_DATA();
                    }
                    G.BytesToObj(deviceList, msgContent.pData);
                    for (int i = 0; i < deviceCount; i++) {
                        fileDataList.add((T) deviceList[i]);
                    }
                    if (listener != null) {
                        listener.onSearchResult(fileDataList);
                    }
                } else {
                    // A negative arg1 is reported as a null list, not an empty one.
                    if (listener != null) {
                        listener.onSearchResult(null);
                    }
                }
                break;

        }
        return 0;
    }

    @Override
    public boolean searchRecordByFile(String devId, SearchFileInfo searchFileInfo) {
        init();
        // Reports success when DevFindFile returns a nonzero value; the file list itself comes
        // later through message 5101.
        return FunSDK.DevFindFile(userId, devId, G.ObjToBytes(searchFileInfo.getRecordFileInfo()), 2000, 10000, 0) != 0;
    }
}
