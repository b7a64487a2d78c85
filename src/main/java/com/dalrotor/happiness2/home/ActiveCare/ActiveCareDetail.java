package com.dalrotor.happiness2.home.ActiveCare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo size for upload.
 */
public class ActiveCareDetail {

    private static final String TAG = "ActiveCareDetail";
    private static final long MAX_BYTES = 200 * 1024;

    /**
     * A photo over 200 KB as a smaller JPEG beside it (scaled down by a power of two, quality 80);
     * smaller photos, and files that are no picture, as they are.
     */
    public static File scal(File file) {
        if (file.length() <= MAX_BYTES) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Estimated from file size, taking the file to shrink with the pixel count (n²): 900 KB
        // gives 2 (225 KB, still over) and then 4 (about 56 KB).
        while (file.length() / ((long) options.inSampleSize * options.inSampleSize) > MAX_BYTES) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // Null for a file that is no picture.
        if (bitmap == null) {
            return file;
        }
        // Drops the last extension, "IMG_1.png" becoming "scaled_IMG_1.jpg"; an earlier file of
        // that name is written over.
        File scaled = new File(file.getParentFile(), "scaled_" + file.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(scaled)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            DalrotorLog.log_e(TAG, "scal: " + e);
            return file;
        } finally {
            // Freed in every case once written, or once writing fails.
            bitmap.recycle();
        }
        return scaled;
    }
}
