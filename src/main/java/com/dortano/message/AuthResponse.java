package com.dortano.message;

import com.b.a.g;
import com.b.a.p;

import java.io.IOException;

/**
 * The phone's answer to a device's authentication request: field 1 the response header, field 2
 * the session key.
 */
public final class AuthResponse extends OutgoingMessage {

    private final DeviceInfoBuilder2 baseResponse;
    private final g sessionKey;

    private AuthResponse(Builder builder) {
        this.baseResponse = builder.baseResponse;
        this.sessionKey = builder.sessionKey;
    }

    public static Builder p() {
        return new Builder();
    }

    @Override
    int b() {
        // Must count exactly the fields a() writes: e() allocates b() bytes and a() fills them.
        return p.c(1, baseResponse.asField()) + p.c(2, sessionKey);
    }

    @Override
    void a(p output) throws IOException {
        // The header goes in as its own serialized bytes. Fields are written 1 then 2, in the
        // order b() counts them.
        output.a(1, baseResponse.asField());
        output.a(2, sessionKey);
    }

    public static final class Builder {

        /**
         * An unset header is a DeviceInfoBuilder2 with errCode 0, which means success.
         */
        private DeviceInfoBuilder2 baseResponse = DeviceInfoBuilder2.p().j();
        private g sessionKey = g.a;

        private Builder() {
        }

        public Builder a(DeviceInfoBuilder2 baseResponse) {
            this.baseResponse = baseResponse;
            return this;
        }

        public Builder a(g sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public AuthResponse j() {
            return new AuthResponse(this);
        }
    }
}
