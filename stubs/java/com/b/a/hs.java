package com.b.a;

import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the fields a message
 * read but does not know (UnknownFieldSet), kept so that writing it gives them back.
 */
public final class hs {

    final UnknownFieldSet fields;

    hs(UnknownFieldSet fields) {
        this.fields = fields;
    }

    /** newBuilder() */
    public static hu c() {
        return new hu(UnknownFieldSet.newBuilder());
    }

    /** getDefaultInstance(): no fields */
    public static hs e() {
        return new hs(UnknownFieldSet.getDefaultInstance());
    }

    /** writeTo(output) */
    public void a(p output) throws IOException {
        fields.writeTo(output.output);
    }

    /** getSerializedSize() */
    public int b() {
        return fields.getSerializedSize();
    }
}
