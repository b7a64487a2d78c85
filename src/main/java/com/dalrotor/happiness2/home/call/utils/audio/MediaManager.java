package com.dalrotor.happiness2.home.call.utils.audio;

import android.media.MediaPlayer;

/**
 * The intercom's shared voice player, which the chat screen pauses while it is in the background
 * and lets go when it closes. (Voice messages themselves are played by the chat screens' own
 * players.)
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;
    private static boolean paused;

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
    }
}
