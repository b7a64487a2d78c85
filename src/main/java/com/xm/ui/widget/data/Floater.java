/*
 * Hosts a single marker view that a subclass builds in createMarker, and slides it horizontally so
 * it tracks a stored x offset. The marker's horizontal midpoint (measured width minus left
 * padding, halved) is aligned to that offset. onLayout uses the offset on every layout pass, and
 * setFloatOffset moves the already laid-out marker straight away. The view is as wide as its width
 * spec and as tall as the marker.
 */
package com.xm.ui.widget.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class Floater<T extends View> extends FrameLayout {
    protected T mMarker;
    private int mOffset;

    public Floater(Context context, AttributeSet attrs, int defStyle,String progressText) {
        super(context);
        // The subclass must assign mMarker here, before it is added. This runs inside the super
        // constructor, so the subclass's own field initializers have not run yet.
        createMarker(context);

        addView(mMarker, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
    }

    protected abstract void createMarker(Context context);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mMarker.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Suppose the marker is 100 wide with left padding 10 and the offset is 200. Then w is 45
        // and the marker spans 155 to 255.
        final int w = (mMarker.getMeasuredWidth() - mMarker.getPaddingLeft()) / 2;
        final int leftPadding = mOffset - w;
        mMarker.layout(leftPadding,
                0,
                leftPadding + mMarker.getMeasuredWidth(),
                mMarker.getMeasuredHeight());
    }

    /**
     * @param off offset of the marker on the x axis
     */
    public void setFloatOffset(int off) {
        mOffset = off;
        final int w = (mMarker.getMeasuredWidth() - mMarker.getPaddingLeft()) / 2;
        final int leftPadding = mOffset - w;
        // Shifts by the gap between the target left and the current left, with no new layout pass.
        // For example, a current left of 100 and a target of 155 moves the marker by 55.
        mMarker.offsetLeftAndRight(leftPadding - mMarker.getLeft());
    }
}
