package com.dalrotor.happiness2.basic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * View helpers of the ECG screens: the screen's width (set by init), a view drawn into a bitmap,
 * and the ECG paper the waveform is drawn over.
 */
public class ViewUtil {

    /** The screen's width in pixels, once init has run. */
    public static int SCREEN_WIDTH_PIXELS;

    /**
     * Until this runs, SCREEN_WIDTH_PIXELS is 0.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = metrics.widthPixels;
    }

    /** Lays the view out at width x height and draws it into a bitmap of that size. */
    public static Bitmap convertViewToBitmap(View view, int width, int height) {
        // Measure, then layout, then draw, because drawing uses the size that layout set. Width
        // and height must be above 0, or createBitmap throws.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * ECG paper: pale pink small squares, every fifth line darker.
     */
    public static class DrawView extends View {
        private static final int SQUARES = 35;
        private final Paint paint = new Paint();

        public DrawView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            float stepX = getWidth() / (float) SQUARES;
            float stepY = getHeight() / (float) SQUARES;
            // 35 squares need 36 lines, numbered 0..35. Since 35 is a multiple of 5, both edges
            // are dark. A 700-pixel-wide view gets 20-pixel squares.
            for (int i = 0; i <= SQUARES; i++) {
                paint.setColor(i % 5 == 0 ? Color.rgb(240, 150, 150) : Color.rgb(250, 215, 215));
                canvas.drawLine(i * stepX, 0, i * stepX, getHeight(), paint);
                canvas.drawLine(0, i * stepY, getWidth(), i * stepY, paint);
            }
        }
    }
}
