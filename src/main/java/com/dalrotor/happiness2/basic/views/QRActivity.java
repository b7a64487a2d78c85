package com.dalrotor.happiness2.basic.views;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * QR scanner: shows the camera's preview and decodes each preview frame with ZXing; the first
 * code read goes back to the screen that started it on EventBus as MessageEvent.qrresult.
 */
public class QRActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String TAG = "QRActivity";

    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SurfaceView preview = findViewById(R.id.sv_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission dialog pauses and resumes the screen; openCamera returns at once when the
        // camera is open, so being called here and from the result opens it once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        openCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, from an interrupted request, counts as refused and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Turns only what is shown for portrait; frames given to onPreviewFrame keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewCallback(this);
            // With no surface yet, surfaceCreated attaches it later.
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            DalrotorLog.log_e(TAG, "openCamera: " + e);
        }
    }

    @Override
    protected void onPause() {
        // The callback goes first so no frame arrives for a released camera; null lets the next
        // resume open it again.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Only the first width × height bytes of the frame are read, the luminance plane of a YUV
        // preview frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Stops further frames at once, so a second code cannot post another result before
            // finish takes effect.
            camera.setPreviewCallback(null);
            MessageEvent event = new MessageEvent();
            event.qrresult = result.getText();
            EventBus.getDefault().post(event);
            finish();
        } catch (ReaderException e) {
            // No readable code in this frame: wait for the next one.
        } finally {
            // Reset after every frame, found or not, so one frame's state does not carry into the
            // next.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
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
        // Dropped so a camera opened later is not attached to a destroyed surface.
        this.holder = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
