package com.dortano.Impl;

/**
 * Receives the meter's stored readings a packet at a time: the packet's readings, the packet's
 * number and the number of packets.
 */
public interface SC_DataCallBack<T> {
    /**
     * count is this packet's number and num is how many packets there are.
     */
    void onReceiveSucess(T data, int count, int num);
}
