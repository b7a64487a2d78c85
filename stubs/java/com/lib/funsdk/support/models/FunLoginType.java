package com.lib.funsdk.support.models;

/**
 * Stand-in for the camera SDK's login modes: through its cloud account or on the local network.
 */
public enum FunLoginType {
    LOGIN_BY_INTENTT,
    LOGIN_BY_LOCAL
}
