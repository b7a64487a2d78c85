package com.b.a;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the type of a
 * message (Message).
 */
public interface gc {
}
