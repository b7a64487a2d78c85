package com.dortano.handler;

import com.dortano.database.BloodSugarDao;
import com.dortano.utils.LogUtil;

/**
 * Stand-in for the meter SDK's upload of saved readings to the meter maker's cloud. That upload
 * needs the maker's licence ({@link BloodSugarDao#getAuthInfo()}), which the licence stand-in never
 * grants, and the cloud can't be had: the task uploads nothing and frees the upload flag.
 */
public class UploadTask implements Runnable {

    private final SN_MainHandler handler;

    public UploadTask(SN_MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            if (BloodSugarDao.getAuthInfo() == null) {
                LogUtil.log("SN_UploadTask", "not authorised by the meter maker: nothing uploaded");
            }
        } finally {
            SN_MainHandler.isUploadBusy = false;
        }
    }
}
