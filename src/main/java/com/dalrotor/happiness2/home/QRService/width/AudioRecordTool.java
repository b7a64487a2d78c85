package com.dalrotor.happiness2.home.QRService.width;

import android.media.MediaRecorder;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to a file (AAC in an MPEG-4 container) until stopped.
 */
public class AudioRecordTool {

    private static final String TAG = "AudioRecordTool";

    private MediaRecorder recorder;
    private File file;

    /**
     * Starts recording into the file; false when the microphone can't be had.
     */
    public boolean startRecord(File file) {
        // A recording still running is stopped and its file closed before the new one starts.
        stopRecord();
        File dir = file.getParentFile();
        if (dir != null) {
            // The mkdirs result is not checked. A directory that can't be made surfaces as a
            // prepare() failure.
            dir.mkdirs();
        }
        MediaRecorder r = new MediaRecorder();
        try {
            // MediaRecorder accepts these calls only in this order: source, format, encoder,
            // output file, prepare, start.
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "startRecord: " + e);
            // On failure the fields are not touched, so isRecording() stays false.
            r.release();
            return false;
        }
        recorder = r;
        this.file = file;
        return true;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Stops recording and answers the file written (null when nothing was being recorded).
     */
    public File stopRecord() {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            DalrotorLog.log_e(TAG, "stopRecord: " + e);
        }
        recorder.release();
        recorder = null;
        return file;
    }
}
