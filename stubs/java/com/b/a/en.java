package com.b.a;

import java.io.IOException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the base of the
 * generated messages (GeneratedMessage). The messages read and write their own fields through
 * {@link n} and {@link p}; the unknown fields go to protobuf-java's UnknownFieldSet.
 */
public abstract class en implements gc {

    protected en() {
    }

    protected en(ep<?> builder) {
    }

    /** makeExtensionsImmutable(): these messages declare no extensions */
    protected void X() {
    }

    /** parseUnknownField(input, unknownFields, registry, tag): false at an end-group tag */
    protected boolean a(n input, hu unknownFields, ej extensionRegistry, int tag) throws IOException {
        return unknownFields.builder.mergeFieldFrom(tag, input.input);
    }

    /** toByteArray() */
    public byte[] e() {
        byte[] result = new byte[b()];
        try {
            p output = p.a(result);
            a(output);
            output.a();
        } catch (IOException e) {
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        return result;
    }

    /** toBuilder() */
    public abstract gf A();

    /** getDefaultInstanceForType() */
    public abstract gc B();

    /** isInitialized(): every required field is set */
    public abstract boolean a();

    /** writeTo(output) */
    public abstract void a(p output) throws IOException;

    /** internalGetFieldAccessorTable() */
    protected abstract ex a_();

    /** getSerializedSize() */
    public abstract int b();

    /** newBuilderForType(parent) */
    protected abstract gd b(er parent);

    /** getUnknownFields() */
    public abstract hs h();

    /** getParserForType() */
    public abstract gq<? extends en> j();

    /** newBuilderForType() */
    public abstract gd z();
}
