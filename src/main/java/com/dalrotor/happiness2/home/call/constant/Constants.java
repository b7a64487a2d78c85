/*
 * Holds a shared key string for the marking location request frequency.
 */
package com.dalrotor.happiness2.home.call.constant;

public class Constants {

    /**
     * 记录标记定位请求的频率
     */
    public static final String REQUEST_FREQUENCY = "requestfrequency";
}
