package com.dalrotor.happiness2.basic.utils;

import android.content.Context;

import com.dalrotor.happiness2.R;

import java.util.Random;

/**
 * File helpers and the placeholder avatars.
 */
public class FileUtil {

    private static final int[] AVATARS = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3};

    private static final Random RANDOM = new Random();

    /**
     * One of the placeholder avatars, picked at random.
     */
    public static int getRandomAvatar(Context context) {
        return AVATARS[RANDOM.nextInt(AVATARS.length)];
    }
}
