package com.b.a;

import com.google.protobuf.UnknownFieldSet;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the builder of the
 * unknown fields (UnknownFieldSet.Builder).
 */
public final class hu {

    final UnknownFieldSet.Builder builder;

    hu(UnknownFieldSet.Builder builder) {
        this.builder = builder;
    }

    /** mergeFrom(fields) */
    public hu a(hs fields) {
        builder.mergeFrom(fields.fields);
        return this;
    }

    /** build() */
    public hs b() {
        return new hs(builder.build());
    }
}
