/*
 * Plays back cloud-stored recordings of one device channel through the RecordManager flow.
 * searchFileByTime asks CloudDirectory for every recording on one calendar day. The JSON reply
 * then comes to getRecordTimes, which parses it into cloudMediaFiles and builds a 720-byte map of
 * the day. seekToTime opens cloud playback from a given time up to the end of the searched day, or
 * seeks within a stream that is already open.
 */
package com.manager.device.media.playback;

import android.view.ViewGroup;

import com.lib.FunSDK;
import com.lib.cloud.CloudDirectory;
import com.lib.sdk.bean.cloudmedia.CloudMediaFileInfoBean;
import com.lib.sdk.bean.cloudmedia.CloudMediaFilesBean;
import com.manager.device.media.attribute.RecrodPlayerAttribute;

import java.util.Calendar;
import java.util.List;

public class CloudRecordManager extends RecordManager {

    /**
     * Starts with the current calendar and is refilled by each parseJson call; seekToTime reads
     * its search calendar to work out the end of playback.
     */
    private CloudMediaFilesBean cloudMediaFiles = new CloudMediaFilesBean(Calendar.getInstance());

    public CloudRecordManager(ViewGroup surfaceView, RecrodPlayerAttribute playerAttribute) {
        super(surfaceView, playerAttribute);
    }

    @Override
    public int searchFileByTime(int[] temp) {
        //开始时间
        int[] startTime = new int[6];
        //结束时间
        int[] endTime = new int[6];

        //赋值将要搜索的时间，一天的开始时间和结束时间
        startTime[0] = temp[0];
        // temp must hold at least year, month and day in indexes 0 to 2; the hour, minute and
        // second fields are fixed so the range covers 00:00:00 to 23:59:59 of that day.
        startTime[1] = temp[1];
        startTime[2] = temp[2];
        startTime[3] = 0;
        startTime[4] = 0;
        startTime[5] = 0;

        endTime[0] = temp[0];
        endTime[1] = temp[1];
        endTime[2] = temp[2];
        endTime[3] = 23;
        endTime[4] = 59;
        endTime[5] = 59;

        return CloudDirectory.SearchMediaByTime(userId, playerAttribute.getDevId(), playerAttribute.getChnnel()
                , "", FunSDK.ToTimeType(startTime), FunSDK.ToTimeType(endTime), 0);
    }

    @Override
    public byte[] getRecordTimes(int arg2, byte[] lpBuf, String json, int cnt) {
        byte[] recTpyes = null;
        if (cloudMediaFiles != null && cloudMediaFiles.parseJson(json) && cloudMediaFiles.getFileNum() > 0) {
            final int perTimes = 120;

            // 86400 / 120 = 720 slots; in each byte the low nibble marks the first 60 seconds of
            // the slot and the high nibble the second 60.
            recTpyes = new byte[24 * 60 * 60 / perTimes];// 每个元素表示120秒，高低4位各表示60秒

            List<CloudMediaFileInfoBean> mediaFileList = cloudMediaFiles.getFileList();
            for (CloudMediaFileInfoBean info : mediaFileList) {
                long timeLong = info.getFileTimeLong();
                long startTimes = info.getStartTimes();

                // Start times are used as seconds into the day, and start plus length must stay
                // below 86400 for index to fit the array. Example: start 130, length 200: i=130
                // gives index 1, not the last step, start offset 10 < 60, so 0x11; i=250 gives
                // index 2, 370 >= 330 is the last step, offset 10 < 60, so 0x01.
                for (long i = startTimes; i < startTimes + timeLong; i = i + perTimes) {
                    int index = (int) (i / perTimes);
                    // The last 120-second step of a file takes this branch even when it is also
                    // the first step.
                    if (i + perTimes >= startTimes + timeLong){
                        if (i % perTimes < 60) {
                            recTpyes[index] |= 0x01;
                        } else {
                            recTpyes[index] |= 0x11;
                        }
                    } else {
                        if (i == startTimes){
                            if (i % perTimes < 60){
                                recTpyes[index] |= 0x11;
                            } else {
                                recTpyes[index] |= 0x10;
                            }
                        } else {
                            recTpyes[index] |= 0x11;
                        }
                    }
                    System.out.println("times:" + info.toString() + "index:" + index + " " + recTpyes[index]);
                }
            }
        }
        return recTpyes;
    }

    @Override
    public int seekToTime(int position, int playerTime) {
        super.start();

        int playHandle = playerAttribute.getPlayHandle();
        if (playHandle == 0) {
            Calendar searchDay = cloudMediaFiles.getSearchCalendar();
            int endTime = FunSDK.ToTimeType(new int[]{searchDay.get(Calendar.YEAR),
                    searchDay.get(Calendar.MONTH) + 1, searchDay.get(Calendar.DAY_OF_MONTH),23,59,59});
            playHandle = FunSDK.MediaCloudRecordPlay(userId, playerAttribute.getDevId(),
                    playerAttribute.getChnnel(),
                    playerAttribute.getStreamType() == 0 ? "Main" : "Sub",
                    playerTime, endTime, surfaceView, 0);
            if (playMode == 1) {
                FunSDK.SetIntAttr(playHandle, 10015, 0);
                FunSDK.SetIntAttr(playHandle, 10014, 1);
            } else if (playMode == 2) {
                FunSDK.SetIntAttr(playHandle, 10016, 1);
            } else {
                FunSDK.SetIntAttr(playHandle, 10015, 1);
            }
            FunSDK.SetIntAttr(playHandle, 10012, 100);
            playerAttribute.setPlayHandle(playHandle);

            // Sound is applied from the attribute's flag right after the stream opens: 100 when
            // on, 0 when off.
            FunSDK.MediaSetSound(playHandle, playerAttribute.isSound() ? 100 : 0, 0);
        } else {
            // With a stream already open, only its position changes; the end time and attributes
            // set when it was opened stay as they are.
            FunSDK.MediaSeekToTime(playHandle, 0, playerTime, 0);
        }
        return 0;
    }

    @Override
    public int searchFile() {
        return 0;
    }
}
