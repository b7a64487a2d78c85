package com.manager.base;

/**
 * Base of the SDK's managers: each is started (init, optionally for one device) before use and
 * stopped (unInit) after; isInit tells which it is in.
 */
public abstract class BaseManager {

    /**
     * Kept by subclasses: whether the manager is started.
     */
    protected boolean isInit;

    public abstract boolean init();

    public abstract boolean init(String devId);

    public abstract void unInit();
}
