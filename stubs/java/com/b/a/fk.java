package com.b.a;

import com.google.protobuf.Internal;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the map from wire
 * numbers to a protocol enum's values (Internal.EnumLiteMap).
 */
public interface fk<T extends gr> extends Internal.EnumLiteMap<T> {
}
