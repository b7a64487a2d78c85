package com.dalrotor.happiness2.basic.utils.smallvideo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.CaptureConfiguration;
import com.dalrotor.happiness2.basic.utils.smallvideo.configuration.PredefinedCaptureConfigurations;

import java.io.File;
import java.io.IOException;

/**
 * Records a video with the camera: the button starts and stops the recording (it also stops at the
 * configuration's time or size limit). A recording answers RESULT_OK with the video file's path
 * under EXTRA_OUTPUT_FILENAME; going back answers RESULT_CANCELED, a recording that fails
 * RESULT_ERROR.
 */
public class VideoCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        MediaRecorder.OnInfoListener {

    private static final String TAG = "VideoCaptureActivity";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    /**
     * A custom code, distinct from RESULT_OK and RESULT_CANCELED, for a failed recording.
     */
    public static final int RESULT_ERROR = 753245;

    private CaptureConfiguration configuration;
    private File outputFile;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private Button btRecord;
    private TextView tvTimer;
    private long startedAt;
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000;
            tvTimer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            // Reposts itself every second until stopRecording removes it. Minutes do not wrap:
            // 3725 s shows "62:05".
            timer.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        configuration = (CaptureConfiguration) getIntent().getSerializableExtra(EXTRA_CAPTURE_CONFIGURATION);
        if (configuration == null) {
            // Used when the caller sends no configuration.
            configuration = new CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                    PredefinedCaptureConfigurations.CaptureQuality.MEDIUM, -1, -1, true);
        }
        String name = getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME);
        if (TextUtils.isEmpty(name)) {
            // Without a name, the video goes to the app's own Movies folder, or to internal
            // storage when external storage is unavailable.
            File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (dir == null) {
                dir = new File(getFilesDir(), Environment.DIRECTORY_MOVIES);
            }
            dir.mkdirs();
            outputFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        } else {
            outputFile = new File(name);
        }

        SurfaceView preview = findViewById(R.id.sv_video_preview);
        preview.getHolder().addCallback(this);
        tvTimer = findViewById(R.id.tv_timer);
        tvTimer.setVisibility(configuration.getShowTimer() ? View.VISIBLE : View.GONE);
        btRecord = findViewById(R.id.bt_record);
        btRecord.setOnClickListener(v -> {
            // recorder is set only while recording, so the same button both starts and stops.
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
            // Returns so the camera is never opened without permission. onRequestPermissionsResult
            // opens it once permission is granted.
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            // Any refused permission cancels the capture.
            if (result != PackageManager.PERMISSION_GRANTED) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }
        openCamera();
    }

    private void openCamera() {
        // onResume and the permission result can both call this; a second call keeps the camera
        // that is already open.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Portrait preview. setOrientationHint(90) below marks the file the same way.
            camera.setDisplayOrientation(90);
            // There is no holder before surfaceCreated, which then attaches it.
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "openCamera: " + e);
            // A camera that fails to open stays null, so pressing record answers RESULT_ERROR.
            camera = null;
        }
    }

    private void startRecording() {
        if (camera == null) {
            fail();
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            // The camera must be unlocked before the recorder can take it. stopRecording locks it
            // again.
            camera.unlock();
            r.setCamera(camera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // size, then prepare and start.
            r.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            r.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setVideoSize(configuration.getVideoWidth(), configuration.getVideoHeight());
            r.setVideoEncodingBitRate(configuration.getVideoBitrate());
            r.setOrientationHint(90);
            // When either limit is reached, onInfo stops the recording and keeps the video.
            r.setMaxDuration(configuration.getMaxDurationMs());
            r.setMaxFileSize(configuration.getMaxFileSizeBytes());
            r.setOnInfoListener(this);
            r.setOutputFile(outputFile.getAbsolutePath());
            if (holder != null) {
                r.setPreviewDisplay(holder.getSurface());
            }
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            DalrotorLog.log_e(TAG, "startRecording: " + e);
            // The half-set recorder is released. fail() deletes any partial file and closes the
            // screen.
            r.release();
            fail();
            return;
        }
        // Assigned only after start() succeeded, so recorder != null means a recording is running.
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        btRecord.setText("停止");
        if (configuration.getShowTimer()) {
            timer.post(tick);
        }
    }

    /**
     * Ends the recording; with keep the video goes back to the caller, otherwise it is deleted.
     */
    private void stopRecording(boolean keep) {
        // recorder must be non-null here, and callers check this. The timer stops first so it
        // cannot tick after the recording ends.
        timer.removeCallbacks(tick);
        boolean ok = true;
        try {
            // stop() throws when no valid data was recorded, e.g. when stopped right after
            // starting. The file is then not returned.
            recorder.stop();
        } catch (RuntimeException e) {
            DalrotorLog.log_e(TAG, "stopRecording: " + e);
            ok = false;
        }
        // Released and cleared even when stop failed, so the button starts a new recording next
        // time.
        recorder.release();
        recorder = null;
        // Takes the camera back from the recorder for the preview.
        camera.lock();
        btRecord.setText("录制");
        if (!keep) {
            outputFile.delete();
        } else if (ok) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_FILENAME, outputFile.getAbsolutePath()));
            finish();
        } else {
            fail();
        }
    }

    private void fail() {
        outputFile.delete();
        setResult(RESULT_ERROR);
        finish();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Either limit keeps the video and returns it to the caller.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            stopRecording(true);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen mid-recording discards the video, but the screen stays open.
        if (recorder != null) {
            stopRecording(false);
        }
        // The recorder is stopped before the camera is released, since it uses the camera.
        // onResume reopens the camera.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Set before super finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like back.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        // If the camera opened before the surface existed, the preview is attached now.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                DalrotorLog.log_e(TAG, "surfaceCreated: " + e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a reopened camera is never given a destroyed surface.
        this.holder = null;
    }
}
