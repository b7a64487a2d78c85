package com.xm.ui.widget.listener;

import android.widget.ImageView;

/**
 * Hears a tap on an image of an image grid.
 */
public interface OnSelectedImageListener {

    /**
     * Gets the tapped image view, not its data or index.
     */
    void OnSelectedImage(ImageView view);
}
