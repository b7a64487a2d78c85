package com.lib.funsdk.support.models;

/**
 * Stand-in for the camera SDK's device states.
 */
public enum FunDevStatus {
    STATUS_UNKNOWN,
    STATUS_ONLINE,
    STATUS_OFFLINE
}
