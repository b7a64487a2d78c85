package com.dortano.message;

import com.b.a.g;
import com.b.a.p;

import java.io.IOException;

/**
 * Data the phone pushes to a device: field 1 the header, field 2 the data (the meter's own
 * command frame), field 3 whom the data is for.
 */
public final class ReportBuilder extends OutgoingMessage {

    private final ConfigInfo basePush;
    private final g data;
    private final Destination type;

    private ReportBuilder(Builder builder) {
        this.basePush = builder.basePush;
        this.data = builder.data;
        this.type = builder.type;
    }

    public static Builder r() {
        return new Builder();
    }

    @Override
    int b() {
        // Counts all three fields. The header, a ConfigInfo, adds zero bytes of content.
        return p.c(1, basePush.asField()) + p.c(2, data) + p.c(3, type);
    }

    @Override
    void a(p output) throws IOException {
        // Fields are written 1, 2, 3, in the order b() counts them.
        output.a(1, basePush.asField());
        output.a(2, data);
        output.a(3, type);
    }

    public static final class Builder {

        /**
         * The defaults are an empty header and the maker's destination (0), so only data needs
         * setting.
         */
        private ConfigInfo basePush = ConfigInfo.l().j();
        private g data = g.a;
        private Destination type = Destination.EDDT_manufatureSvr;

        private Builder() {
        }

        public Builder a(ConfigInfo basePush) {
            this.basePush = basePush;
            return this;
        }

        public Builder a(g data) {
            this.data = data;
            return this;
        }

        public Builder a(Destination type) {
            this.type = type;
            return this;
        }

        public ReportBuilder j() {
            return new ReportBuilder(this);
        }
    }
}
