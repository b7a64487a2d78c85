package com.dortano.multicriteriasdk.utils;

/**
 * Stand-in for the meter SDK's authorisation result and its message.
 */
public class AuthStatus {

    private final String msg;

    public AuthStatus(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
