package com.b.a;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): a message type's
 * parser (AbstractParser). Subclasses read one message from the wire format.
 */
public abstract class gq<T extends en> {

    /** parsePartialFrom(input, registry) */
    public abstract T a(n input, ej extensionRegistry) throws fm;

    /** parseFrom(bytes): the whole array is one message with its required fields set */
    public T b(byte[] data) throws fm {
        n input = n.a(data);
        T message = a(input, ej.a());
        try {
            input.input.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw new fm(e.getMessage()).a(message);
        }
        if (!message.a()) {
            throw new fm("Message missing required fields").a(message);
        }
        return message;
    }
}
