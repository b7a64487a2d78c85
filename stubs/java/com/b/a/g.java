package com.b.a;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): its byte string
 * (ByteString). Each member hands on to com.google.protobuf.ByteString.
 */
public final class g {

    /** The empty byte string. */
    public static final g a = new g(ByteString.EMPTY);

    final ByteString bytes;

    g(ByteString bytes) {
        this.bytes = bytes;
    }

    /** copyFrom(text, charsetName) */
    public static g a(String text, String charsetName) throws UnsupportedEncodingException {
        return new g(ByteString.copyFrom(text, charsetName));
    }

    /** copyFrom(bytes) */
    public static g a(byte[] data) {
        return new g(ByteString.copyFrom(data));
    }

    /** toByteArray() */
    public byte[] c() {
        return bytes.toByteArray();
    }
}
