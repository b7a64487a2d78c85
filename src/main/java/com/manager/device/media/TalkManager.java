package com.manager.device.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.MsgContent;

/**
 * Talk-back with a device: a talk link to the device (its result goes to onCreateLinkResult) and
 * the phone's microphone sent over it. Half duplex sends while the talk button is held
 * (isPressed); double direction sends until stopped, and the device's sound can be turned up or
 * down meanwhile. The loudness of what is sent reaches an OnAudioDecibelListener.
 */
public class TalkManager implements IFunSDKResult {

    public static final int VOICE_SEND_START = 1;
    public static final int VOICE_SEND_STOP = 2;

    private static final int SAMPLE_RATE = 8000;

    /** The talk button's side: what the user holds and where results go. */
    public interface OnTalkButtonListener {
        boolean isPressed();

        void onUpdateUI();

        void onCreateLinkResult(int result);

        void onCloseTalkResult(int result);

        void onVoiceOperateResult(int operation, int result);
    }

    public interface OnAudioDecibelListener {
        void onVolume(double decibel);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String devId;
    private final OnTalkButtonListener buttonListener;
    private OnAudioDecibelListener decibelListener;
    private final int userId;
    private int talkHandle;
    private boolean linked;
    private boolean sendWhenLinked;
    private boolean halfDuplex;
    /**
     * volatile: set on the caller's thread and read by the recording thread's loop.
     */
    private volatile boolean sending;
    /**
     * Lets an ended recording thread tell whether a newer one replaced it.
     */
    private volatile Thread talkThread;

    public TalkManager(Context context, String devId, OnTalkButtonListener buttonListener) {
        this.devId = devId;
        this.buttonListener = buttonListener;
        // Registers for SDK results; the id goes with each talk request so its answers reach
        // OnFunSDKResult.
        this.userId = FunSDK.RegUser(this);
    }

    public void setOnAudioDecibelListener(OnAudioDecibelListener listener) {
        decibelListener = listener;
    }

    public void startTalkByHalfDuplex() {
        halfDuplex = true;
        startSending();
    }

    public void stopTalkByHalfDuplex() {
        stopTalkThread();
    }

    public void startTalkByDoubleDirection(boolean hasVideo) {
        halfDuplex = false;
        startSending();
    }

    /**
     * Unlike half duplex, double direction also closes the talk link.
     */
    public void stopTalkByDoubleDirection() {
        stopTalkThread();
        sendStopTalkCommand();
    }

    /** Sets the device's sound on the talk link, 0 to 100. */
    public void doubleDirectionSound(int volume) {
        // Without an open link there is nothing to set, so the call does nothing.
        if (talkHandle != 0) {
            FunSDK.MediaSetSound(talkHandle, volume, 0);
        }
    }

    /** Sends the microphone until the talk is complete. */
    public void uploadTalk(boolean isComplete) {
        if (isComplete) {
            stopTalkThread();
        } else {
            startSending();
        }
    }

    public void stopTalkThread() {
        sending = false;
        // Also cancels a send waiting for the link, so a link opening afterwards does not start
        // the microphone.
        sendWhenLinked = false;
        if (talkThread != null) {
            // The loop ends on its next check of sending.
            talkThread.interrupt();
            // Cleared so the old thread, when it ends, leaves sending alone for any thread started
            // after it.
            talkThread = null;
        }
    }

    public void sendStopTalkCommand() {
        if (talkHandle != 0) {
            // Resets the link state so a later start opens a new link.
            FunSDK.DevStopTalk(talkHandle);
            talkHandle = 0;
            linked = false;
            buttonListener.onCloseTalkResult(0);
        }
    }

    private void startSending() {
        // Before the link is up, asks for it (only while no handle is open) and remembers to send;
        // OnFunSDKResult calls back here once it opens.
        if (!linked) {
            sendWhenLinked = true;
            if (talkHandle == 0) {
                talkHandle = FunSDK.DevStartTalk(userId, devId, 0);
            }
            return;
        }
        // A second start while sending keeps the running thread.
        if (sending) {
            return;
        }
        sending = true;
        talkThread = new Thread(this::record, "talk-" + devId);
        talkThread.start();
        // Reported before the microphone opens; if it fails to open, a report of -1 follows.
        buttonListener.onVoiceOperateResult(VOICE_SEND_START, 0);
    }

    /**
     * Reads the microphone and sends it while sending lasts (in half duplex: while the button is
     * held).
     */
    private void record() {
        // At least 640 bytes: 320 16-bit samples, 40 ms at 8000 Hz.
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 640);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
        } catch (RuntimeException e) {
            recorder = null;
        }
        // A recorder that fails to build or initialise ends the send with -1 instead of recording.
        if (recorder == null || recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            sending = false;
            handler.post(() -> buttonListener.onVoiceOperateResult(VOICE_SEND_START, -1));
            return;
        }
        byte[] buffer = new byte[size];
        recorder.startRecording();
        try {
            // In half duplex, letting go of the button ends the send while sending is still true.
            while (sending && (!halfDuplex || buttonListener.isPressed())) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    FunSDK.DevSendTalkData(talkHandle, buffer, read);
                    double decibel = decibelOf(buffer, read);
                    // Listeners are called on the main thread; the decibel listener is read when
                    // the post runs, so one set meanwhile still hears it.
                    handler.post(() -> {
                        if (decibelListener != null) {
                            decibelListener.onVolume(decibel);
                        }
                    });
                }
            }
        } finally {
            recorder.stop();
            recorder.release();
            // Only the current thread resets sending, so a replaced thread leaves its successor's
            // flag alone.
            if (talkThread == Thread.currentThread()) {
                sending = false;
            }
            // Reported whether the loop ended normally or by an exception.
            handler.post(() -> {
                buttonListener.onVoiceOperateResult(VOICE_SEND_STOP, 0);
                buttonListener.onUpdateUI();
            });
        }
    }

    /** Loudness of 16-bit samples in decibels of their mean square. */
    private static double decibelOf(byte[] pcm, int length) {
        double sum = 0;
        int count = length / 2;
        // An odd last byte is skipped, as count also rounds down.
        for (int i = 0; i + 1 < length; i += 2) {
            // Little-endian: low byte masked to 0..255, high byte kept signed; bytes 00 80 give
            // -32768.
            short sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += sample * (double) sample;
        }
        // Silence or nothing read gives 0 instead of log10(0); a steady 32767 gives 20 *
        // log10(32767), about 90.3 dB.
        return count == 0 || sum == 0 ? 0 : 10 * Math.log10(sum / count);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        if (msg.what == FunSDK.TALK_LINK) {
            // A negative arg1 means no link; the handle is dropped so the next start asks again.
            linked = msg.arg1 >= 0;
            if (!linked) {
                talkHandle = 0;
            }
            buttonListener.onCreateLinkResult(msg.arg1);
            // A start made before the link opened is carried out now.
            if (linked && sendWhenLinked) {
                sendWhenLinked = false;
                startSending();
            }
        }
        return 0;
    }
}
