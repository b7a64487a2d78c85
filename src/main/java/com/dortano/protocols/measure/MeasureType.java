package com.dortano.protocols.measure;

/**
 * What a record request asks the meter for.
 */
public enum MeasureType {
    /**
     * The only value. ProtocolDispatcher.send takes it but never branches on it.
     */
    GLUCOSE
}
