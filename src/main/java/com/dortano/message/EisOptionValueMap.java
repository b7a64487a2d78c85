package com.dortano.message;

import com.b.a.fk;

/**
 * Maps a wire number to its {@link EisOption}, null for a number it does not know.
 */
final class EisOptionValueMap implements fk<EisOption> {

    /**
     * Used for EisOption fields. It hands back fromValue's answer unchanged.
     */
    @Override
    public EisOption findValueByNumber(int number) {
        return EisOption.fromValue(number);
    }
}
