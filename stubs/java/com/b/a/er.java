package com.b.a;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the parent a nested
 * builder tells of its changes (GeneratedMessage.BuilderParent, which protobuf-java keeps to its
 * own subclasses).
 */
public interface er {

    /** markDirty() */
    void markDirty();
}
