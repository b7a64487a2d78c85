/*
 * Holds two constant lists of device config item names, split by whether reading them needs a
 * channel number.
 */
package com.dalrotor.happiness2.xiongmai.common;

/**
 * Names are dotted section paths such as Detect.MotionDetect; only the array references are final,
 * so entries can still be changed at runtime.
 */
public class DeviceConfigType {
    /*
     * 按通道获取的配置项
     */
    public final static String[] DeviceConfigByChannel = {
            "Camera.Param",
            "Camera.ParamEx",
            "AVEnc.VideoWidget",
            /*
             * 视频检测
             */
            "Detect.MotionDetect",
            /*
             * 视频遮挡
             */
            "Detect.BlindDetect",
            /*
             * 本地报警
             */
            "Alarm.LocalAlarm",
            /*
             * 录像策略
             */
            "Record",
            /*
             * 外部录像
             */
            "ExtRecord",
            /*
             * 去雾
             */
            "Camera.ClearFog"
    };

    /*
     * 无需配置通道号的配置项
     */
    public final static String[] DeviceConfigCommon = {
            "NetWork.CloudStorage",
            /*
             * 夜视类型
             */
            "PowerSocket.Image",
            /*
             * 编码模式
             */
            "Simplify.Encode",
            /*
             * 水印设置
             */
            "fVideo.OsdLogo",
            "PowerSocket.Arm",
            "Alarm.AlarmOut"};

}
