package com.dortano.message;

import com.b.a.fk;

/**
 * Maps a wire number to its {@link PhoneType}, null for a number it does not know.
 */
final class PhoneTypeValueMap implements fk<PhoneType> {

    /**
     * Used for PhoneType fields. It hands back fromValue's answer unchanged.
     */
    @Override
    public PhoneType findValueByNumber(int number) {
        return PhoneType.fromValue(number);
    }
}
