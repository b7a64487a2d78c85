package com.b.a;

import com.google.protobuf.Internal;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): a protocol enum
 * value (Internal.EnumLite); {@link #a()} is its number on the wire.
 */
public interface gr extends Internal.EnumLite {

    /** getNumber() */
    int a();

    @Override
    default int getNumber() {
        return a();
    }
}
