package com.dalrotor.happiness2.basic.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class QRActivityTest extends AppTestBase {

    private String scanned;

    @Subscribe
    public void onEvent(MessageEvent event) {
        scanned = event.qrresult;
    }

    /**
     * A camera preview frame (NV21: luminance plane first) showing the given text as a QR code.
     */
    public static byte[] frameShowing(String text, int width, int height) throws Exception {
        // Leaves 10 pixels of white on each side of the shorter edge. For example, a 640x480
        // preview gives a 460-pixel square code.
        int side = Math.min(width, height) - 20;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luminance bytes plus half as many chroma bytes. Only the
        // luminance plane is filled; the chroma stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Everything outside the code square is white, so the code has a plain border
                // around it.
                boolean dark = x >= left && x < left + side && y >= top && y < top + side
                        && matrix.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aCodeInThePreviewGoesBackToTheCaller() throws Exception {
        grantAndLocate();
        // Registered before the scan so the posted MessageEvent reaches scanned. The finally block
        // unregisters it so no subscriber is left on the default bus after a failed assertion.
        EventBus.getDefault().register(this);
        try {
            QRActivity scanner = Ui.start(QRActivity.class);
            // Read from the private field "camera", so renaming that field breaks this test.
            Camera camera = ReflectionHelpers.getField(scanner, "camera");
            Camera.Size size = camera.getParameters().getPreviewSize();

            // An all-black frame holds no code: nothing is posted and the scanner stays open.
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            assertEquals(null, scanned);
            assertTrue(!scanner.isFinishing());

            shadowOf(camera).invokePreviewCallback(frameShowing("ELDER-0001", size.width, size.height));
            // A decoded code is posted and the scanner closes itself.
            assertEquals("ELDER-0001", scanned);
            assertTrue(scanner.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
