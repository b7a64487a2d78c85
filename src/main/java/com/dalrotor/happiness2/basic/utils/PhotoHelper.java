package com.dalrotor.happiness2.basic.utils;

import java.io.Serializable;

/**
 * Photos as the server lists them with a record: the uploaded file's id and its path.
 */
public class PhotoHelper {

    /**
     * Serializable, so the bean can be put in an Intent or Bundle extra.
     */
    public static class PhotoPathsBean implements Serializable {
        private String id;
        private String path;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }
    }
}
