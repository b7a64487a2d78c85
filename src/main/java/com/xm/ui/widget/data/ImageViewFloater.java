/*
 * A Floater whose marker is a plain ImageView. setBitmap shows the bitmap over a fixed drawable
 * background. A null bitmap leaves both the image and the background unchanged.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import demo.xm.com.libxmfunsdk.R;

public class ImageViewFloater extends Floater<ImageView> {

    public ImageViewFloater(Context context, AttributeSet attrs, int defStyle, String progressText) {
        super(context, attrs, defStyle, progressText);

    }

    @Override
    protected void createMarker(Context context) {
        mMarker = new ImageView(context);
    }

    public void setBitmap(Bitmap b) {
        if (b != null) {
            mMarker.setImageBitmap(b);
            mMarker.setBackgroundResource(R.drawable.battery_low_bg);
        }
    }

}
