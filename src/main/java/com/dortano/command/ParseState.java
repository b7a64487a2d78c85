package com.dortano.command;

/**
 * Where a frame parser stands in a frame: sync bytes, length, command id, sequence number, body,
 * checksum.
 */
public enum ParseState {
    /**
     * Listed in the order in which a frame's bytes arrive.
     */
    SYN_FE, SYN_VR, LEN, CMDID, NSEQ, PBODY, CHKSUM
}
