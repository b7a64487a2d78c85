package com.b.a;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): a message type's
 * field-accessor table (GeneratedMessage.FieldAccessorTable). The stand-in offers no reflection
 * over fields, so the table only binds the message and builder classes it was made for.
 */
public final class ex {

    private Class<?> messageClass;
    private Class<?> builderClass;

    /** ensureFieldAccessorsInitialized(messageClass, builderClass) */
    public synchronized ex a(Class<? extends en> messageClass, Class<? extends ep> builderClass) {
        if (this.messageClass == null) {
            this.messageClass = messageClass;
            this.builderClass = builderClass;
        }
        return this;
    }
}
