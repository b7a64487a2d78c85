// Stand-in for SmartTable (com.bin.david.form, not served): a cell's text from its value.
package com.bin.david.form.data.format;

/**
 * Turns a cell's value into the text shown.
 */
public interface IFormat<T> {
    String format(T t);
}
