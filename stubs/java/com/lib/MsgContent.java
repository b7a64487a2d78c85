package com.lib;

/**
 * Stand-in for the extra content of a camera SDK result message.
 */
public class MsgContent {
    public int sender;
    public int arg3;
    public int seq;
    public String str;
    public byte[] pData;
}
