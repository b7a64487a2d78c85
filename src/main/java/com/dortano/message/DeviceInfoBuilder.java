package com.dortano.message;

import com.b.a.ep;
import com.b.a.er;

/**
 * Builder of {@link DeviceInfo}: merges request headers that a message carries more than once.
 */
public final class DeviceInfoBuilder extends ep<DeviceInfoBuilder> {

    DeviceInfoBuilder() {
    }

    DeviceInfoBuilder(er parent) {
        super(parent);
    }

    public DeviceInfoBuilder mergeFrom(DeviceInfo other) {
        // A header has only unknown fields, so merging one means merging those.
        return a(other.h());
    }

    public DeviceInfo buildPartial() {
        return new DeviceInfo(this);
    }
}
