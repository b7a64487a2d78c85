package com.dalrotor.happiness2.basic.bean;

/**
 * An uploaded recording: its file id.
 */
public class Audio {
    /**
     * The file id returned when a recording is uploaded.
     */
    private String id;

    public String getId() {
        return id;
    }
}
