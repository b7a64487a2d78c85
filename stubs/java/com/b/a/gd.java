package com.b.a;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the type of a
 * message builder with its message's full type (Message.Builder).
 */
public interface gd extends gf {
}
