package com.b.a;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the exception for
 * bytes that are not a valid message (InvalidProtocolBufferException).
 */
public class fm extends InvalidProtocolBufferException {

    private en unfinishedMessage;

    public fm(String description) {
        super(description);
    }

    /** setUnfinishedMessage: the part of the message read before the fault */
    public fm a(en message) {
        unfinishedMessage = message;
        return this;
    }
}
