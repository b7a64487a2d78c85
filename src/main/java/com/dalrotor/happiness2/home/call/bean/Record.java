package com.dalrotor.happiness2.home.call.bean;

/**
 * The answer of the voice upload service: status 200 and the stored file's path.
 */
public class Record {
    /**
     * A string, so compare it with "200" and not with the number.
     */
    private String status;
    private String file_path;

    public String getStatus() {
        return status;
    }

    public String getFile_path() {
        return file_path;
    }
}
