// Stand-in for SmartTable (com.bin.david.form, not served): one column.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;

import java.lang.reflect.Field;

/**
 * A column: its title and the name of the record field its cells show, optionally formatted.
 */
public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private IFormat<T> format;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public String getColumnName() {
        return columnName;
    }

    /**
     * The cell text for one record: the field's value through the format; "" when the value is
     * null.
     */
    @SuppressWarnings("unchecked")
    public String getCellText(Object record) {
        Object value = valueOf(record);
        if (value == null) {
            return "";
        }
        return format != null ? format.format((T) value) : String.valueOf(value);
    }

    /**
     * This stub does not follow a dotted name such as "a.b" into nested objects, unlike
     * SmartTable, which does.
     */
    private Object valueOf(Object record) {
        for (Class<?> c = record.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(record);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + record.getClass().getName());
    }
}
