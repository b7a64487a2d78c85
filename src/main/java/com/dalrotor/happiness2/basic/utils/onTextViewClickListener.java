package com.dalrotor.happiness2.basic.utils;

import android.text.TextPaint;

/**
 * What a clickable keyword in a TextView does and how it is drawn.
 */
public interface onTextViewClickListener {

    void clickTextView();

    /**
     * Called after the default link style is set, so changes made here override it.
     */
    void setStyle(TextPaint ds);
}
