package com.dortano.message;

import com.b.a.ej;
import com.b.a.en;
import com.b.a.ex;
import com.b.a.fm;
import com.b.a.gc;
import com.b.a.gd;
import com.b.a.gf;
import com.b.a.gq;
import com.b.a.hs;
import com.b.a.hu;
import com.b.a.n;
import com.b.a.p;
import com.b.a.er;

import java.io.IOException;

/**
 * The request header a device puts first in its requests (field 1 of {@link DeviceMessage}).
 * It declares no fields of its own; what a device sends in it is kept as unknown fields.
 */
public final class DeviceInfo extends en {

    public static final gq<DeviceInfo> PARSER = new gq<DeviceInfo>() {
        @Override
        public DeviceInfo a(n input, ej extensionRegistry) throws fm {
            return new DeviceInfo(input, extensionRegistry);
        }
    };
    /**
     * The shared instance with no fields. DeviceMessageBuilder starts its header from it.
     */
    private static final DeviceInfo DEFAULT_INSTANCE = new DeviceInfo(hs.e());
    private final hs unknownFields;

    private DeviceInfo(hs unknownFields) {
        this.unknownFields = unknownFields;
    }

    DeviceInfo(DeviceInfoBuilder builder) {
        super(builder);
        this.unknownFields = builder.h();
    }

    private DeviceInfo(n input, ej extensionRegistry) throws fm {
        hu unknownFieldsBuilder = hs.c();
        try {
            int tag = input.a();
            // Reads tags until tag 0 or until a(...) returns false. No field is declared, so every
            // field lands in unknownFields.
            while (tag != 0 && this.a(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                tag = input.a();
            }
        } catch (fm e) {
            throw e.a(this);
        } catch (IOException e) {
            // I/O failures are rethrown as fm, like parse errors.
            throw (new fm(e.getMessage())).a(this);
        } finally {
            // This is in finally so that fields read before a failure are still kept in
            // unknownFields.
            this.unknownFields = unknownFieldsBuilder.b();
        }
    }

    public static DeviceInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public DeviceInfoBuilder toBuilder() {
        return new DeviceInfoBuilder().mergeFrom(this);
    }

    @Override
    public gf A() {
        return toBuilder();
    }

    @Override
    public gc B() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public boolean a() {
        // Nothing here is declared, so there is nothing that can be missing.
        return true;
    }

    @Override
    public void a(p output) throws IOException {
        // Only the unknown fields are written, so the header's fields go back out as they were
        // read.
        unknownFields.a(output);
    }

    @Override
    protected ex a_() {
        return MessageProtos.deviceInfoAccessorTable.a(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    @Override
    public int b() {
        // The size must agree with a(output): both come from unknownFields alone.
        return unknownFields.b();
    }

    @Override
    protected gd b(er parent) {
        return new DeviceInfoBuilder(parent);
    }

    @Override
    public hs h() {
        return unknownFields;
    }

    @Override
    public gq<DeviceInfo> j() {
        return PARSER;
    }

    @Override
    public gd z() {
        return new DeviceInfoBuilder();
    }
}
