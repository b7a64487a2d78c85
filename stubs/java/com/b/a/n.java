package com.b.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the reader of the
 * wire format (CodedInputStream). Each member hands on to com.google.protobuf.CodedInputStream.
 */
public final class n {

    final CodedInputStream input;

    n(CodedInputStream input) {
        this.input = input;
    }

    /** newInstance(bytes) */
    public static n a(byte[] data) {
        return new n(CodedInputStream.newInstance(data));
    }

    /** readTag(): the next field's tag, 0 at the end */
    public int a() throws IOException {
        return input.readTag();
    }

    /** readBytes() */
    public g m() throws IOException {
        return new g(input.readBytes());
    }

    /** skipField(tag): false at an end-group tag */
    public boolean b(int tag) throws IOException {
        return input.skipField(tag);
    }

    /** readMessage(parser, registry): a length-delimited message within this one */
    public <T extends en> T a(gq<T> parser, ej extensionRegistry) throws IOException {
        // Unlike CodedInputStream.readMessage, nesting depth goes uncounted; no recursion limit
        // applies.
        int oldLimit = input.pushLimit(input.readRawVarint32());
        T message = parser.a(this, extensionRegistry);
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
        return message;
    }
}
