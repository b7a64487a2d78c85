package com.dortano.message;

import com.b.a.p;

import java.io.IOException;

/**
 * The response header the phone puts first in its answers to a device: field 1 is the error
 * code, 0 for success.
 */
public final class DeviceInfoBuilder2 extends OutgoingMessage {

    private final int errCode;

    private DeviceInfoBuilder2(int errCode) {
        this.errCode = errCode;
    }

    public static Builder p() {
        return new Builder();
    }

    @Override
    int b() {
        // Field 1 is counted and written whatever errCode is, 0 included. b() and a() must stay in
        // step.
        return p.d(1, errCode);
    }

    @Override
    void a(p output) throws IOException {
        output.a(1, errCode);
    }

    public static final class Builder {

        /**
         * Left unset, errCode stays 0, the success code.
         */
        private int errCode;

        private Builder() {
        }

        public Builder a(int errCode) {
            this.errCode = errCode;
            return this;
        }

        public DeviceInfoBuilder2 j() {
            return new DeviceInfoBuilder2(errCode);
        }
    }
}
