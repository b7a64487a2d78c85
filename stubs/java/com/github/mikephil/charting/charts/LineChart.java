// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served): a view that
// keeps its data sets and draws each as a line over its axes, in the window of x values it was
// told to show; a touch selects the nearest point; the picture can be saved to the gallery.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LineChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    /** how many x units one screen shows; NaN shows all */
    private float visibleRange = Float.NaN;
    /** the x value at the left edge when visibleRange is set */
    private float leftX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Shows at least min and at most max x units at a time (the stand-in shows max). */
    public void setVisibleXRange(float min, float max) {
        visibleRange = max;
        invalidate();
    }

    /** Moves the window so that xValue is at its left edge. */
    public void moveViewToX(float xValue) {
        leftX = Math.max(0, xValue);
        invalidate();
    }

    /** The data changed; the chart draws them afresh. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** The x values the chart shows: [from, to]. */
    public float[] getVisibleXRange() {
        // Gives [from, to] in this stub; MPAndroidChart's getVisibleXRange gives one float, the
        // width of that range.
        float[] all = bounds(true);
        if (Float.isNaN(visibleRange)) {
            return all;
        }
        return new float[]{leftX, leftX + visibleRange};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only axis lines, the lines and the description are drawn here: no grid lines, point
        // circles, values or right axis, which MPAndroidChart draws by default.
        if (data == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float[] xs = getVisibleXRange();
        // All sets are scaled to the left axis's range, whatever their axis dependency, unlike
        // MPAndroidChart, which reads RIGHT sets against the right axis.
        float[] ys = bounds(false);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(1f);
            canvas.drawLine(0, 0, 0, getHeight(), paint);
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(1f);
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < xs[0] || e.getX() > xs[1]) {
                    continue;
                }
                float px = toPixel(e.getX(), xs[0], xs[1], getWidth());
                float py = getHeight() - toPixel(e.getY(), ys[0], ys[1], getHeight());
                if (started) {
                    path.lineTo(px, py);
                } else {
                    path.moveTo(px, py);
                    started = true;
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (description.getText() != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(24f);
            canvas.drawText(description.getText(), getWidth() - paint.measureText(description.getText()) - 8,
                    getHeight() - 8, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch here never drags or zooms, whatever the drag, scale and pinch settings, unlike
        // MPAndroidChart.
        if (!touchEnabled || data == null || listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float[] xs = getVisibleXRange();
            float x = xs[0] + event.getX() / getWidth() * (xs[1] - xs[0]);
            Entry nearest = null;
            int nearestSet = -1;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                ILineDataSet set = data.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x)) {
                        nearest = e;
                        nearestSet = s;
                    }
                }
            }
            if (nearest == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(nearest, new Highlight(nearest.getX(), nearest.getY(), nearestSet));
            }
        }
        return true;
    }

    /**
     * Saves what the chart shows as a JPEG named fileName in the DCIM folder; false when it has
     * no size yet or the file cannot be written.
     */
    public boolean saveToGallery(String fileName, int quality) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() != null) {
            getBackground().draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        draw(canvas);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, fileName + ".jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** min and max of the data's x (or y, within the left axis's limits where set). */
    private float[] bounds(boolean x) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float v = x ? set.getEntryForIndex(i).getX() : set.getEntryForIndex(i).getY();
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (!x) {
            if (!Float.isNaN(axisLeft.getAxisMinimum())) {
                min = axisLeft.getAxisMinimum();
            }
            if (!Float.isNaN(axisLeft.getAxisMaximum())) {
                max = axisLeft.getAxisMaximum();
            }
        }
        return new float[]{min, max};
    }

    private static float toPixel(float v, float from, float to, int size) {
        return to == from ? size / 2f : (v - from) / (to - from) * size;
    }
}
