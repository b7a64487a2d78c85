/*
 * Holds a message with three optional fields, a nested DeviceInfo plus token and signature values,
 * whose presence is tracked by bits 1, 2 and 4 of bitField0. Data comes in through the stream
 * constructor, which loops over tags, and unrecognized fields are kept so they can be written back
 * out. Writing emits only the fields whose bit is set, in field order 1, 2, 3, followed by the
 * kept unknown fields. The size and initialization results are each computed once and cached, with
 * -1 meaning not yet computed.
 */
package com.dortano.message;

import com.b.a.ej;
import com.b.a.en;
import com.b.a.ep;
import com.b.a.er;
import com.b.a.ex;
import com.b.a.fm;
import com.b.a.g;
import com.b.a.gc;
import com.b.a.gd;
import com.b.a.gf;
import com.b.a.gq;
import com.b.a.hs;
import com.b.a.hu;
import com.b.a.n;
import com.b.a.p;

import java.io.IOException;

public final class DeviceMessage extends en implements DeviceMessageOrBuilder {
    /**
     * Shared by parseFrom and j(); it is public and not final, so any reassignment changes parsing
     * for both.
     */
    public static gq<DeviceMessage> PARSER = new DeviceMessageParser();
    private static final DeviceMessage DEFAULT_INSTANCE;
    /**
     * -1 means not yet checked; a() stores 1 when info is present and 0 when it is not.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private final hs unknownFields;
    /**
     * Bit 1 marks info, bit 2 marks token and bit 4 marks signature; the has methods, the writer
     * and the size calculation all test these same bits.
     */
    int bitField0;
    g signature;
    g token;
    DeviceInfo info;

    public static DeviceMessageBuilder newBuilder(DeviceMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Reads tags until a zero tag or until the unknown-field handler returns false, setting each
     * field's presence bit as it goes.
     */
    DeviceMessage(n input, ej extensionRegistry) throws fm {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.initFields();
        hu unknownFieldsBuilder = hs.c();
        boolean done = false;

        try {
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 is field 1 (1*8+2); if info was already read, the new value is merged
                    // into the earlier one, so a repeated field 1 combines rather than replaces.
                    case 10:
                        DeviceInfoBuilder subBuilder = null;
                        if ((this.bitField0 & 1) == 1) {
                            subBuilder = this.info.toBuilder();
                        }

                        this.info = input.a(DeviceInfo.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(this.info);
                            this.info = subBuilder.buildPartial();
                        }

                        this.bitField0 |= 1;
                        break;
                    // Tag 18 is field 2 (2*8+2); a later occurrence overwrites an earlier one.
                    case 18:
                        this.bitField0 |= 2;
                        this.token = input.m();
                        break;
                    // Tag 26 is field 3 (3*8+2), handled the same way as the token.
                    case 26:
                        this.bitField0 |= 4;
                        this.signature = input.m();
                        break;
                    default:
                        // Unrecognized tags go to the unknown-field builder; a false result ends
                        // the loop.
                        if (!this.a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                }
            }
        } catch (fm e) {
            // Both exception paths rethrow as fm, attaching this partly read message through
            // a(this).
            throw e.a(this);
        } catch (IOException e) {
            throw (new fm(e.getMessage())).a(this);
        } finally {
            // Runs even when parsing fails, so the unknown fields gathered so far are kept before
            // X() is called.
            this.unknownFields = unknownFieldsBuilder.b();
            this.X();
        }

    }

    public static DeviceMessage parseFrom(byte[] data) throws fm {
        return PARSER.b(data);
    }

    public static DeviceMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public gf A() {
        return this.toBuilder();
    }

    @Override
    public gc B() {
        return this.getDefaultInstanceForType();
    }

    public static DeviceMessageBuilder newBuilder() {
        return DeviceMessageBuilder.create();
    }

    private void initFields() {
        // Getters return these defaults when a field's presence bit is clear.
        this.info = DeviceInfo.getDefaultInstance();
        this.token = g.a;
        this.signature = g.a;
    }

    @Override
    public void a(p output) throws IOException {
        // Computes and caches the serialized size before any field is written.
        this.b();
        if ((this.bitField0 & 1) == 1) {
            output.b(1, this.info);
        }

        if ((this.bitField0 & 2) == 2) {
            output.a(2, this.token);
        }

        if ((this.bitField0 & 4) == 4) {
            output.a(3, this.signature);
        }

        // Unknown fields are written last, after fields 1 to 3.
        this.h().a(output);
    }

    @Override
    public final boolean a() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        } else if (!this.hasInfo()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    protected ex a_() {
        return MessageProtos.deviceMessageAccessorTable.a(DeviceMessage.class, DeviceMessageBuilder.class);
    }

    @Override
    public int b() {
        // The first call computes the size and later calls return the cached value; nothing in
        // this class resets the cache.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += p.e(1, this.info);
            }

            if ((this.bitField0 & 2) == 2) {
                size += p.c(2, this.token);
            }

            if ((this.bitField0 & 4) == 4) {
                size += p.c(3, this.signature);
            }

            size += this.h().b();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    protected gd b(er parent) {
        return this.newBuilderForType(parent);
    }

    @Override
    public final hs h() {
        return this.unknownFields;
    }

    @Override
    public gq<DeviceMessage> j() {
        return PARSER;
    }

    public DeviceMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public boolean hasInfo() {
        return (this.bitField0 & 1) == 1;
    }

    public DeviceInfo getInfo() {
        return this.info;
    }

    public boolean hasToken() {
        return (this.bitField0 & 2) == 2;
    }

    public g getToken() {
        return this.token;
    }

    public boolean hasSignature() {
        return (this.bitField0 & 4) == 4;
    }

    public g getSignature() {
        return this.signature;
    }

    public DeviceMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    public DeviceMessageBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public gd z() {
        return this.newBuilderForType();
    }

    protected DeviceMessageBuilder newBuilderForType(er parent) {
        return new DeviceMessageBuilder(parent);
    }

    static {
        // This constructor skips initFields, so it is called explicitly; bitField0 stays 0, so
        // every has method on the default instance returns false.
        DEFAULT_INSTANCE = new DeviceMessage(true);
        DEFAULT_INSTANCE.initFields();
    }

    private DeviceMessage(ep<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.h();
    }

    private DeviceMessage(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = hs.e();
    }
}
