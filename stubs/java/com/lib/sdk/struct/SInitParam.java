package com.lib.sdk.struct;

/**
 * Stand-in for the camera SDK's start-up parameters (struct, see com.basic.G): application type,
 * source name and language.
 */
public class SInitParam {
    public int st_0_nAppType;
    public byte[] st_1_nSource = new byte[64];
    public byte[] st_2_language = new byte[32];
}
