package com.dalrotor.happiness2.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Slide to confirm: the last child is a knob the user drags to the right. Let go past half the
 * track, it stays at the end and the listener hears it once; let go before, it goes back. The
 * knob stays at the end until {@link #reback()} brings it back (after the action failed, or to
 * offer the next one).
 */
public class SlideRightViewDragHelper extends FrameLayout {

    public interface OnReleasedListener {
        void onReleased();
    }

    private final ViewDragHelper dragHelper;
    private OnReleasedListener listener;
    /** How far the knob is from its start, kept over layout passes. */
    private int offset;
    private boolean released;

    public SlideRightViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the last child can be caught, and not once released, so after success the
                // knob stays put until reback.
                return !released && child == knob();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the knob in the track, from the left padding to the width less the right
                // padding and the knob's width.
                return Math.max(start(), Math.min(end(), left));
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Holds the top so the knob moves only sideways.
                return child.getTop();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A range above zero lets ViewDragHelper start a horizontal drag.
                return end() - start();
            }

            @Override
            public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                // Kept so onLayout can put the knob back where the user left it.
                offset = left - start();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                // Only distance counts, not speed: on a 400 px track 200 completes, 199 goes back.
                if (offset * 2 >= end() - start()) {
                    // The knob jumps, with no animation.
                    moveKnob(end() - start());
                    released = true;
                    if (listener != null) {
                        listener.onReleased();
                    }
                } else {
                    moveKnob(0);
                }
            }
        });
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        this.listener = listener;
    }

    /** Brings the knob back to the start and lets it be dragged again. */
    public void reback() {
        released = false;
        moveKnob(0);
    }

    private View knob() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int start() {
        return getPaddingLeft();
    }

    private int end() {
        View knob = knob();
        return getWidth() - getPaddingRight() - (knob == null ? 0 : knob.getWidth());
    }

    private void moveKnob(int to) {
        View knob = knob();
        if (knob != null) {
            // Moves by the difference, so the knob lands at start() + to wherever it is now.
            knob.offsetLeftAndRight(start() + to - knob.getLeft());
        }
        offset = to;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View knob = knob();
        // super.onLayout puts the knob at its start; the offset is applied again, capped to the
        // new track, and to zero when the knob is wider than the track.
        if (knob != null && offset != 0) {
            offset = Math.min(offset, Math.max(0, end() - start()));
            knob.offsetLeftAndRight(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // True keeps the rest of the gesture coming here after a down on no child.
        return true;
    }
}
