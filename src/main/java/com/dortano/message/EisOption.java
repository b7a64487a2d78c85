/*
 * Lists two options, each with a declaration index and a numeric value. a() returns the value, and
 * fromValue turns 1 or 2 back into the constant, returning null for any other number.
 */
package com.dortano.message;

import com.b.a.fk;
import com.b.a.gr;

public enum EisOption implements gr {
    EIS_deviceChat(0, 1),
    EIS_autoSync(1, 2);
    
    private static fk<EisOption> valueMap;
    private static final EisOption[] VALUES;
    private final int index;
    private final int value;

    EisOption(int index, int value) {
        this.index = index;
        this.value = value;
    }

    /**
     * For example, fromValue(2) gives EIS_autoSync, while 0 or 3 give null.
     */
    public static EisOption fromValue(int value) {
        switch (value) {
            case 1:
                return EIS_deviceChat;
            case 2:
                return EIS_autoSync;
            default:
                return null;
        }
    }

    @Override
    public final int a() {
        return this.value;
    }

    static {
        valueMap = new EisOptionValueMap();
        VALUES = values();
    }
}
