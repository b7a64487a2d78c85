package com.xm.ui.widget.XImages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the cells of an XImagesAdapter: a new cell view, and the image view inside a cell.
 */
public interface IImagesAdapter {

    View NewView(Context context);

    /**
     * Given a cell made by NewView, returns the image view to fill.
     */
    ImageView GetImageView(View cell);
}
