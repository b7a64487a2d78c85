package com.dalrotor.happiness2.libs.multi_image_selector.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Facts about picked picture files.
 */
public class FileUtils {

    /**
     * How far the picture must be turned to stand upright (0, 90, 180 or 270 degrees), from its
     * EXIF orientation; 0 when it has none or can't be read.
     */
    public static int getExifOrientation(String path) {
        // A missing tag reads as ORIENTATION_NORMAL, so files without one land in the default
        // branch; flipped and transposed orientations also fall there and return 0.
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
