package com.dalrotor.happiness2.basic.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A clickable span that hands the click and the drawing style to its listener.
 */
public class TextViewClickSpan extends ClickableSpan {

    private final onTextViewClickListener listener;

    public TextViewClickSpan(onTextViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.clickTextView();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super sets the link color and underline first. The listener runs after it, so its
        // settings win.
        super.updateDrawState(ds);
        listener.setStyle(ds);
    }
}
