package com.dalrotor.happiness2.home.QRService.width;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalrotor.happiness2.basic.utils.DalrotorLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A camera preview that takes evidence of a service: photos (capture) and short videos
 * (startRecord/stopRecord), with the front camera, or the back one after setRunBack(true). The
 * camera is held while the view's surface exists.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurfaceView";

    /** Path of the last photo saved, by any camera view. */
    private static String lastImagePath;

    private Camera camera;
    private SurfaceHolder holder;
    private boolean runBack = false;
    private MediaRecorder recorder;
    private String videoPath;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public static String saveImagePath() {
        return lastImagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Chooses the back camera (true) or the front one (false); an open camera is switched.
     */
    public void setRunBack(boolean back) {
        if (back == runBack) {
            return;
        }
        runBack = back;
        // A closed camera only has the choice stored; it is used when the next surface is created.
        if (camera != null) {
            closeCamera();
            openCamera();
        }
    }

    private void openCamera() {
        // Preview needs a surface, so nothing opens before surfaceCreated.
        if (camera != null || holder == null) {
            return;
        }
        int facing = runBack ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            int id = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // The last camera facing the chosen way wins. With none, Camera.open() picks the
            // default camera instead.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    id = i;
                }
            }
            camera = id < 0 ? Camera.open() : Camera.open(id);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "openCamera: " + e);
            // After a failure the camera stays null, so capture() and startRecord() do nothing
            // until the camera reopens.
            camera = null;
        }
    }

    /**
     * Takes a photo; it is saved as a JPEG file whose path saveImagePath() then answers.
     */
    public void capture() {
        if (camera == null) {
            return;
        }
        // Taking a picture stops the preview, so it is restarted in the JPEG callback even when
        // saving fails.
        camera.takePicture(null, null, (data, cam) -> {
            if (data != null && data.length > 0) {
                File file = new File(dir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    // The path is set only after the whole file was written.
                    lastImagePath = file.getAbsolutePath();
                } catch (IOException e) {
                    DalrotorLog.log_e(TAG, "capture: " + e);
                }
            }
            cam.startPreview();
        });
    }

    /**
     * Records video and sound for at most maxDurationMs; the listener hears when that is reached.
     */
    public void startRecord(int maxDurationMs, MediaRecorder.OnInfoListener listener) {
        if (camera == null || recorder != null) {
            return;
        }
        File file = new File(dir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        MediaRecorder r = new MediaRecorder();
        try {
            // unlock() hands the camera to MediaRecorder. lock() must follow once the recorder is
            // released, both on failure below and in stopRecord().
            camera.unlock();
            r.setCamera(camera);
            // MediaRecorder requires sources before the output format, and encoders, size and
            // duration after it.
            r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Fixed 640×480; a camera that can't record this size fails at prepare or start.
            r.setVideoSize(640, 480);
            // When the limit is reached, the listener is told but recorder stays set. The listener
            // must call stopRecord() to release the recorder and relock the camera.
            r.setMaxDuration(maxDurationMs);
            r.setOnInfoListener(listener);
            r.setOutputFile(file.getAbsolutePath());
            r.setPreviewDisplay(holder.getSurface());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "startRecord: " + e);
            r.release();
            camera.lock();
            return;
        }
        recorder = r;
        // Set only when recording started. It keeps the last video's path after stopping.
        videoPath = file.getAbsolutePath();
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            DalrotorLog.log_e(TAG, "stopRecord: " + e);
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    public void closeCamera() {
        // The recorder is stopped first because it is using the camera.
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private File dir(String type) {
        // External storage may be unavailable (null). The files then go to internal storage under
        // a directory of the same name.
        File dir = getContext().getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released whenever the surface goes and reopened on the next
        // surfaceCreated.
        closeCamera();
        this.holder = null;
    }
}
