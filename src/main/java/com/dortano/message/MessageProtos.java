package com.dortano.message;

import com.b.a.ex;

/**
 * The field-accessor tables of the messages that are read from a device.
 */
final class MessageProtos {

    /**
     * One table per message type. DeviceInfo's a_() reads the second.
     */
    static final ex deviceMessageAccessorTable = new ex();
    static final ex deviceInfoAccessorTable = new ex();

    private MessageProtos() {
    }
}
