package com.dortano.message;

import com.b.a.ep;
import com.b.a.er;
import com.b.a.g;

/**
 * Builder of {@link DeviceMessage}: holds a copy of a message's fields to change.
 */
public final class DeviceMessageBuilder extends ep<DeviceMessageBuilder> {

    /**
     * Bit 1 marks info as set, bit 2 token, bit 4 signature.
     */
    private int bitField0;
    private DeviceInfo info = DeviceInfo.getDefaultInstance();
    private g token = g.a;
    private g signature = g.a;

    private DeviceMessageBuilder() {
    }

    DeviceMessageBuilder(er parent) {
        super(parent);
    }

    static DeviceMessageBuilder create() {
        return new DeviceMessageBuilder();
    }

    public DeviceMessageBuilder mergeFrom(DeviceMessage other) {
        if (other.hasInfo()) {
            // A header already set is merged with the incoming one, so the fields of both are
            // kept. Otherwise the incoming one is taken as is.
            info = (bitField0 & 1) == 1
                    ? info.toBuilder().mergeFrom(other.getInfo()).buildPartial() : other.getInfo();
            bitField0 |= 1;
        }
        if (other.hasToken()) {
            // token and signature are replaced, not merged.
            token = other.getToken();
            bitField0 |= 2;
        }
        if (other.hasSignature()) {
            signature = other.getSignature();
            bitField0 |= 4;
        }
        return a(other.h());
    }
}
