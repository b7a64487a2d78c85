package com.dalrotor.happiness2.basic.utils;

import java.util.List;

/**
 * Null-safe list checks.
 */
public class DataUtil {

    /**
     * A null list counts as size 0, so isListEmpty(null) is true.
     */
    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static boolean isListEmpty(List<?> list) {
        return getListSize(list) == 0;
    }
}
