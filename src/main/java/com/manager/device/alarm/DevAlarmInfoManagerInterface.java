/*
 * Declares alarm operations for a device: searching alarm records and deleting them by source id.
 */
package com.manager.device.alarm;

import java.util.Date;

public interface DevAlarmInfoManagerInterface {

    void searchAlarmInfo(String sn, int chn, int sourceIpc, Date beginTime, int queryType);

    void deleteAlarmInfo(String sn, String... sourceId);

}
