package com.b.a;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the extension
 * registry handed to parsers (ExtensionRegistryLite).
 */
public final class ej {

    final ExtensionRegistryLite registry;

    ej(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    /** getEmptyRegistry() */
    public static ej a() {
        return new ej(ExtensionRegistryLite.getEmptyRegistry());
    }
}
