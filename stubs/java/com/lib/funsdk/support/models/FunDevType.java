package com.lib.funsdk.support.models;

/**
 * Stand-in for the camera SDK's device types.
 */
public enum FunDevType {
    EE_DEV_UNKNOWN,
    EE_DEV_NORMAL_MONITOR,
    EE_DEV_INTELLIGENTSOCKET,
    EE_DEV_SMALLEYE
}
