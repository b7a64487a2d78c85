package com.dortano.message;

import com.b.a.gr;

/**
 * Whom pushed data is for: the meter maker's own protocol.
 */
public enum Destination implements gr {
    /**
     * a() gives 0 for it, the number ReportBuilder writes as field 3.
     */
    EDDT_manufatureSvr(0);

    private final int value;

    Destination(int value) {
        this.value = value;
    }

    @Override
    public final int a() {
        return value;
    }
}
