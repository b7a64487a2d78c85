/*
 * Lists seven phone types, each with an index from 0 to 6 and a value one higher, from 1 to 7. a()
 * returns the value, not the index. fromValue turns 1 to 7 back into the matching constant and
 * returns null for anything else, such as 0 or 8.
 */
package com.dortano.message;

import com.b.a.fk;
import com.b.a.gr;

public enum PhoneType implements gr {
    EPT_ios(0, 1),
    EPT_andriod(1, 2),
    EPT_wp(2, 3),
    EPT_s60v3(3, 4),
    EPT_s60v5(4, 5),
    EPT_s40(5, 6),
    EPT_bb(6, 7);
    
    private static fk<PhoneType> valueMap;
    private static final PhoneType[] VALUES;
    private final int index;
    private final int value;

    PhoneType(int index, int value) {
        this.index = index;
        this.value = value;
    }

    /**
     * Maps numbers directly and does not use VALUES; VALUES is ordered by index, so VALUES[value -
     * 1] would select the same constant for values 1 to 7.
     */
    public static PhoneType fromValue(int value) {
        switch (value) {
            case 1:
                return EPT_ios;
            case 2:
                return EPT_andriod;
            case 3:
                return EPT_wp;
            case 4:
                return EPT_s60v3;
            case 5:
                return EPT_s60v5;
            case 6:
                return EPT_s40;
            case 7:
                return EPT_bb;
            default:
                return null;
        }
    }

    @Override
    public final int a() {
        return this.value;
    }

    static {
        valueMap = new PhoneTypeValueMap();
        VALUES = values();
    }
}
