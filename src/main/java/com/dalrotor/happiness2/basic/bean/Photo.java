package com.dalrotor.happiness2.basic.bean;

/**
 * A photo in a photo grid: its uploaded file id and the address it is shown from.
 */
public class Photo {
    /**
     * Plain fields with no checks, so either one may be null.
     */
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
