package com.b.a;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the base of the
 * generated builders (GeneratedMessage.Builder); keeps the unknown fields merged into it.
 */
public abstract class ep<B extends ep<B>> implements gd {

    private final er parent;
    private hs unknownFields = hs.e();

    protected ep() {
        this(null);
    }

    protected ep(er parent) {
        this.parent = parent;
    }

    /** getUnknownFields() */
    public final hs h() {
        return unknownFields;
    }

    /** mergeUnknownFields(fields) */
    @SuppressWarnings("unchecked")
    protected B a(hs fields) {
        unknownFields = hs.c().a(unknownFields).a(fields).b();
        if (parent != null) {
            parent.markDirty();
        }
        return (B) this;
    }
}
