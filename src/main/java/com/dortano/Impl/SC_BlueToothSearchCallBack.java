package com.dortano.Impl;

/**
 * Receives each device a search finds.
 */
public interface SC_BlueToothSearchCallBack<T> {
    /**
     * Called for each device as the search finds it.
     */
    void onBlueToothSeaching(T device);
}
