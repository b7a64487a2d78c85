package com.dortano.message;

import com.b.a.p;

import java.io.IOException;

/**
 * The phone's answer to a device's init request: field 1 the response header, fields 2 and 3 the
 * user id's high and low words, field 4 the answer to the device's challenge.
 */
public final class InitReport extends OutgoingMessage {

    private final DeviceInfoBuilder2 baseResponse;
    private final int userIdHigh;
    private final int userIdLow;
    private final int challengeAnswer;

    private InitReport(Builder builder) {
        // The header builder is built here, so changes made to it after j() are not seen.
        this.baseResponse = builder.baseResponse.j();
        this.userIdHigh = builder.userIdHigh;
        this.userIdLow = builder.userIdLow;
        this.challengeAnswer = builder.challengeAnswer;
    }

    public static Builder O() {
        return new Builder();
    }

    @Override
    int b() {
        // These are the sizes of fields 1 to 4, in the order a() writes them. e() relies on this
        // exact total.
        return p.c(1, baseResponse.asField()) + p.d(2, userIdHigh) + p.d(3, userIdLow)
                + p.d(4, challengeAnswer);
    }

    @Override
    void a(p output) throws IOException {
        output.a(1, baseResponse.asField());
        output.a(2, userIdHigh);
        output.a(3, userIdLow);
        output.a(4, challengeAnswer);
    }

    public static final class Builder {

        /**
         * Unset, the header has errCode 0 (success), and the ids and the answer are 0.
         */
        private DeviceInfoBuilder2.Builder baseResponse = DeviceInfoBuilder2.p();
        private int userIdHigh;
        private int userIdLow;
        private int challengeAnswer;

        private Builder() {
        }

        public Builder a(int userIdHigh) {
            this.userIdHigh = userIdHigh;
            return this;
        }

        public Builder b(int userIdLow) {
            this.userIdLow = userIdLow;
            return this;
        }

        public Builder c(int challengeAnswer) {
            this.challengeAnswer = challengeAnswer;
            return this;
        }

        /**
         * Takes the header's builder, not a built header. It is built when the report is.
         */
        public Builder a(DeviceInfoBuilder2.Builder baseResponse) {
            this.baseResponse = baseResponse;
            return this;
        }

        public InitReport j() {
            return new InitReport(this);
        }
    }
}
