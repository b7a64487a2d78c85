package com.dalrotor.happiness2.basic.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children can be made to ignore touches (a form shown read-only): while
 * they are not clickable, the layout takes every touch itself.
 */
public class ChildClickableLinearLayout extends LinearLayout {

    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    public boolean isChildClickable() {
        return childClickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True takes the whole gesture from the children, so none of them sees a press or a click;
        // while children are clickable, LinearLayout's own rule decides.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
