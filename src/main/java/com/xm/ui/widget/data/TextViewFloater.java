/*
 * A Floater whose marker is a TextView with centered white text on a gray color resource. It shows
 * either a percentage or any caller-supplied string.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class TextViewFloater extends Floater<TextView> {

    public TextViewFloater(Context context, AttributeSet attrs, int defStyle, String progressText) {
        super(context, attrs, defStyle, progressText);
    }

    @Override
    protected void createMarker(Context context) {
        mMarker = new TextView(context);
        mMarker.setTextColor(0xffffffff);
        mMarker.setGravity(Gravity.CENTER);
        // getResources works here because the Floater constructor has already passed the context
        // to the super constructor before calling createMarker.
        mMarker.setBackgroundColor(getResources().getColor(R.color.cover_gray));
    }

    public void setProgressText(int progress) {
        // The value is shown as given, so 42 becomes "42%".
        mMarker.setText(progress + "%");
    }

    public void setOtherContent(String content) {
        mMarker.setText(content);
    }

}
