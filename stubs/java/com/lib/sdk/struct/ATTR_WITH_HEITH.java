package com.lib.sdk.struct;

/**
 * Stand-in for the camera SDK's video size attribute (struct, see com.basic.G): width and height
 * in pixels.
 */
public class ATTR_WITH_HEITH {
    public int st_0_width;
    public int st_1_height;
}
