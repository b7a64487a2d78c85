package com.dalrotor.happiness2.basic.utils;

import java.io.File;

/**
 * Receives the file to upload once a photo is compressed.
 */
public interface LubanCallback {

    /**
     * Either the compressed file or, when compression failed, the original.
     */
    void newFile(File file);
}
