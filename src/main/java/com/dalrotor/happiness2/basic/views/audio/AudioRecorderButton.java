package com.dalrotor.happiness2.basic.views.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.io.File;
import java.io.IOException;

/**
 * Hold to talk: pressing the button records the microphone, letting go ends the recording and
 * hands its length (seconds) and file to the listener. A touch that slides off the button, or a
 * recording shorter than a second, is thrown away.
 */
public class AudioRecorderButton extends AppCompatButton {

    private static final String TAG = "AudioRecorderButton";
    private static final long MIN_LENGTH_MS = 1000;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private CharSequence idleText;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label while idle; start keeps it to restore after recording.
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                // A finger let go off the button throws the recording away.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                finish(inside);
                // Lets click listeners and accessibility services still see a click.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                return true;
            default:
                // Every event is taken so the MOVE and UP of the same gesture come here.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void start() {
        // One recording at a time: a second press while recording is ignored.
        if (recorder != null) {
            return;
        }
        // The app's external folder is null while shared storage is unavailable; the internal one
        // is used then.
        File dir = getContext().getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "audio");
        }
        dir.mkdirs();
        file = new File(dir, "AUD_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder r = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, file, prepare, start;
            // another order throws.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "start: " + e);
            // recorder stays null, so the next press tries again.
            r.release();
            AppContext.showToast("无法录音，请检查录音权限");
            return;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        idleText = getText();
        setText("松开 结束");
    }

    private void finish(boolean keep) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when nothing valid was recorded, as after a very short press; that file
            // is thrown away.
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        recorder.release();
        recorder = null;
        setText(idleText);
        // Boot clock, not changed by a change of wall time: 2,500 ms reaches the listener as 2.5
        // seconds.
        long length = SystemClock.elapsedRealtime() - startedAt;
        if (keep && length < MIN_LENGTH_MS) {
            AppContext.showToast("录音时间过短");
            keep = false;
        }
        if (!keep) {
            file.delete();
            return;
        }
        if (listener != null) {
            listener.onFinish(length / 1000f, file.getAbsolutePath());
        }
    }
}
