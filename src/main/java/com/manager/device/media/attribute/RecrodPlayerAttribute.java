package com.manager.device.media.attribute;

/**
 * What a playback manager plays: a device channel's recordings.
 */
public class RecrodPlayerAttribute extends PlayerAttribute {

    /**
     * Adds no state: starts stopped with sound on, like any PlayerAttribute.
     */
    public RecrodPlayerAttribute(String devId) {
        super(devId);
    }
}
