package com.lib.sdk.struct;

import com.basic.G;

import java.util.Arrays;

/**
 * Stand-in for the camera SDK's fish-eye lens description sent inside the stream (struct, see
 * com.basic.G). Two frames are equal when they are of one kind with the same field values.
 */
public abstract class SDK_FishEyeFrame {

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Arrays.equals(G.ObjToBytes(this), G.ObjToBytes(o));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(G.ObjToBytes(this));
    }
}
