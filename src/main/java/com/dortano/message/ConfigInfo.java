package com.dortano.message;

import com.b.a.p;

/**
 * The header the phone puts first in data it pushes to a device; it has no fields.
 */
public final class ConfigInfo extends OutgoingMessage {

    private ConfigInfo() {
    }

    public static Builder l() {
        return new Builder();
    }

    @Override
    int b() {
        // No fields, so the size is 0 and nothing is written. As a field of another message, it
        // carries zero bytes.
        return 0;
    }

    @Override
    void a(p output) {
    }

    public static final class Builder {

        private Builder() {
        }

        public ConfigInfo j() {
            return new ConfigInfo();
        }
    }
}
