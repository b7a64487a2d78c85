// Stand-in for SmartTable (com.bin.david.form, not served): a table's records and columns.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.Arrays;
import java.util.List;

/**
 * The records a table shows, one row each, and its columns in order.
 */
public class TableData<T> {
    private final String tableName;
    private final List<T> records;
    private final List<Column<?>> columns;
    private OnRowClickListener<T> onRowClickListener;

    public TableData(String tableName, List<T> records, Column<?>... columns) {
        this.tableName = tableName;
        this.records = records;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getRecords() {
        return records;
    }

    public List<Column<?>> getColumns() {
        return columns;
    }

    public OnRowClickListener<T> getOnRowClickListener() {
        return onRowClickListener;
    }

    public void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }

    /**
     * A tap on a cell: the cell's column, the row's record, the row index and the column index.
     */
    public interface OnRowClickListener<T> {
        void onClick(Column column, T t, int row, int position);
    }
}
