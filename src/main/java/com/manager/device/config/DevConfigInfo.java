/*
 * Holds the parameters for one device configuration request, along with listeners that are each
 * bound to the array of field names passed with them. A caller gets an instance through create and
 * may bind more listeners with addListener. It then sets the channel, JSON name, sequence,
 * timeout, command code and payload through the setters. Listeners and field arrays are read back
 * by iterating the shared map.
 */
package com.manager.device.config;

import com.manager.device.DeviceManager.OnDevManagerListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用绑定的监听参数存储配置对象
 */
public class DevConfigInfo<T> {
    /**
     * Keys are String arrays, which compare by identity, so each varargs call adds its own entry
     * even when the contents are equal; re-adding the same array instance replaces its listener.
     */
    private HashMap<String[], OnDevManagerListener> listeners;
    private T cfgInfo; // 配置对象 用于参数配置
    private int chnId; // 通道号
    /**
     * Starts as true, so a request counts as the last one unless a caller clears it.
     */
    private boolean isLastConfig = true; // 是否为最后一次配置
    private String jsonName; // 配置模块的json名称
    private int seq; // 配置序列号(配置顺序)
    private int timeOut; // 超时时长
    private int cmdId; // 命令码
    private String jsonData; // 设置Json,对应cmdId

    /**
     * Calling with no field names stores an empty array as the key.
     */
    protected DevConfigInfo(OnDevManagerListener l, String... field) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        listeners.put(field, l);
    }

    /**
     * Returns null instead of an instance when no listener is given, so callers must check the
     * result.
     */
    public static DevConfigInfo create(OnDevManagerListener l, String... field){
        if (l == null){
            return null;
        }

        return new DevConfigInfo(l, field);
    }

    /**
     * Returns the listener of whichever entry the HashMap iterates first; with several entries
     * that order is unspecified.
     */
    public OnDevManagerListener getListener() {
        if (!listeners.isEmpty()) {
            Iterator l = listeners.entrySet().iterator();
            Map.Entry<String[], OnDevManagerListener> entry;
            while (l.hasNext()) {
                entry = (Map.Entry<String[], OnDevManagerListener>)l.next();
                if (entry != null) {
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Finds the listener only when given the very array instance it was registered with.
     */
    public OnDevManagerListener getListener(String[] field) {
        if (listeners.containsKey(field)){
            return listeners.get(field);
        }

        return null;
    }

    public void addListener(OnDevManagerListener l, String... field) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        listeners.put(field, l);
    }

    public String[] getField() {
        if (!listeners.isEmpty()) {
            Iterator l = listeners.entrySet().iterator();
            Map.Entry<String[], OnDevManagerListener> entry;
            while (l.hasNext()) {
                entry = (Map.Entry<String[], OnDevManagerListener>)l.next();
                if (entry != null) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    /**
     * Builds one row per entry in map iteration order; the rows are the stored arrays themselves,
     * and null is returned when no listener is bound.
     */
    public String[][] getFields() {
        if (!listeners.isEmpty()) {
            String[][] fields = new String[listeners.size()][];
            int i = 0;
            Iterator l = listeners.entrySet().iterator();
            Map.Entry<String[], OnDevManagerListener> entry;
            while (l.hasNext()) {
                entry = (Map.Entry<String[], OnDevManagerListener>)l.next();
                if (entry != null) {
                    fields[i] = entry.getKey();
                    i++;
                }
            }

            return fields;
        }

        return null;
    }

    public Object getCfgInfo() {
        return cfgInfo;
    }

    public void setCfgInfo(T cfgInfo) {
        this.cfgInfo = cfgInfo;
    }

    public int getChnId() {
        return chnId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public boolean isLastConfig() {
        return isLastConfig;
    }

    public void setLastConfig(boolean lastConfig) {
        isLastConfig = lastConfig;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
