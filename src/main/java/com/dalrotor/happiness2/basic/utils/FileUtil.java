package com.dalrotor.happiness2.basic.utils;

import android.content.Context;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.BaseApplication;

import java.io.File;
import java.util.Random;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Photo compression before upload, and the placeholder avatars.
 */
public class FileUtil {

    private static final int[] AVATARS = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3};

    private static final Random RANDOM = new Random();

    /**
     * Compresses a photo (Luban: files up to 100 KB are kept as they are) and hands the file to
     * upload to the callback; when compression fails the original is handed on.
     */
    public static void compressFile(File file, LubanCallback callback) {
        Luban.with(BaseApplication.getContext())
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File compressed) {
                        // Exactly one of onSuccess and onError runs, so the caller always gets one
                        // file.
                        callback.newFile(compressed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DalrotorLog.log_e("FileUtil", "compressFile: " + e);
                        // The upload goes on with the uncompressed original instead of stopping.
                        callback.newFile(file);
                    }
                })
                .launch();
    }

    /**
     * One of the placeholder avatars, picked at random.
     */
    public static int getRandomAvatar(Context context) {
        // nextInt(3) gives 0..2, always a valid index into AVATARS.
        return AVATARS[RANDOM.nextInt(AVATARS.length)];
    }
}
