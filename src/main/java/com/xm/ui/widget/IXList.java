package com.xm.ui.widget;

import android.view.View;

import com.xm.ui.widget.adapter.XListAdapter;

/**
 * The user of an XListAdapter: hears a tap on a row or on a button in it, with the row's data.
 */
public interface IXList {

    /**
     * Called both for a tap on a row and for a tap on a button inside it.
     */
    void OnClickedItem(XListAdapter adapter, View view, int position, Object data);
}
