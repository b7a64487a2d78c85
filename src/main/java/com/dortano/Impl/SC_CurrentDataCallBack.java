package com.dortano.Impl;

/**
 * Receives readings as the meter takes them, readings it syncs, and the meter's state: 1 strip
 * in, waiting for blood; 2 measuring; 3 reading delivered; 4 and 5 the meter switching off.
 */
public interface SC_CurrentDataCallBack<T> {
    void onReceiveSucess(T data);

    void onReceiveSyncData(T data);

    /**
     * status takes the values 1 to 5 listed above.
     */
    void onStatusChange(int status);
}
