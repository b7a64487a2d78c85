package com.xm.ui.widget.adapter;

import android.view.View;

/**
 * Hears each row an XListAdapter shows, to finish it with the row's data.
 */
public interface IXListOnShow {

    /**
     * Called on each showing of a row, with its position and data.
     */
    void OnShow(XListAdapter adapter, View view, int position, Object data);
}
