// Stand-in for SmartTable (com.bin.david.form, not served): the table view, built of plain views.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/**
 * A table that scrolls both ways: a row of column titles, then one row per record, each cell the
 * record's field that its column names. A tap on a cell reaches the table data's row listener.
 */
public class SmartTable<T> extends HorizontalScrollView {
    private static final int GRID = Color.parseColor("#DDDDDD");

    private final TableConfig config = new TableConfig();
    private final TableLayout table;
    private TableData<T> tableData;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView vertical = new ScrollView(context);
        table = new TableLayout(context);
        vertical.addView(table, new ScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(vertical, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        table.removeAllViews();
        List<Column<?>> columns = tableData.getColumns();
        List<T> records = tableData.getRecords();
        if (config.showTableTitle) {
            TextView title = cell(tableData.getTableName(), true);
            title.setGravity(Gravity.CENTER);
            table.addView(title);
        }
        if (config.showXSequence) {
            TableRow letters = new TableRow(getContext());
            if (config.showYSequence) {
                letters.addView(cell("", false));
            }
            for (int i = 0; i < columns.size(); i++) {
                letters.addView(cell(String.valueOf((char) ('A' + i % 26)), false));
            }
            table.addView(letters);
        }
        TableRow titles = new TableRow(getContext());
        if (config.showYSequence) {
            titles.addView(cell("", true));
        }
        for (Column<?> column : columns) {
            titles.addView(cell(column.getColumnName(), true));
        }
        table.addView(titles);
        for (int row = 0; row < records.size(); row++) {
            T record = records.get(row);
            TableRow tableRow = new TableRow(getContext());
            if (config.showYSequence) {
                tableRow.addView(cell(String.valueOf(row + 1), false));
            }
            for (int col = 0; col < columns.size(); col++) {
                Column<?> column = columns.get(col);
                TextView cell = cell(column.getCellText(record), false);
                final int r = row;
                final int c = col;
                cell.setOnClickListener(v -> {
                    TableData.OnRowClickListener<T> listener = this.tableData.getOnRowClickListener();
                    if (listener != null) {
                        listener.onClick(column, record, r, c);
                    }
                });
                tableRow.addView(cell);
            }
            table.addView(tableRow);
        }
    }

    private TextView cell(String text, boolean columnTitle) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(1, GRID);
        cell.setBackground(border);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        FontStyle style = config.columnTitleStyle;
        if (columnTitle) {
            cell.setPadding(config.columnTitleHorizontalPadding, config.columnTitleVerticalPadding,
                    config.columnTitleHorizontalPadding, config.columnTitleVerticalPadding);
            if (style != null) {
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSizePx());
                cell.setTextColor(style.getTextColor());
            }
        } else {
            cell.setPadding(pad, pad, pad, pad);
            cell.setTextColor(Color.DKGRAY);
        }
        return cell;
    }
}
