// Stand-in for SmartTable (com.bin.david.form, not served): what the table shows and how.
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

/**
 * Display settings; each setter returns the config so calls chain. They take effect when the
 * table data is set.
 */
public class TableConfig {
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean showTableTitle = true;
    int columnTitleVerticalPadding;
    int columnTitleHorizontalPadding;
    FontStyle columnTitleStyle;

    /** Column letters (A, B, ...) above the column titles. */
    public TableConfig setShowXSequence(boolean show) {
        showXSequence = show;
        return this;
    }

    /** Row numbers (1, 2, ...) left of the rows. */
    public TableConfig setShowYSequence(boolean show) {
        showYSequence = show;
        return this;
    }

    /** The table's name above everything. */
    public TableConfig setShowTableTitle(boolean show) {
        showTableTitle = show;
        return this;
    }

    /** Padding above and below each column title, in pixels. */
    public TableConfig setColumnTitleVerticalPadding(int px) {
        columnTitleVerticalPadding = px;
        return this;
    }

    /** Padding left and right of each column title, in pixels. */
    public TableConfig setColumnTitleHorizontalPadding(int px) {
        columnTitleHorizontalPadding = px;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        columnTitleStyle = style;
        return this;
    }
}
