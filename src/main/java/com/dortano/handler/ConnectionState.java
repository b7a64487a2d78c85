package com.dortano.handler;

/**
 * The state of the link to the meter, in the order of its status codes 0 to 5.
 */
public enum ConnectionState {
    /**
     * ordinal() equals the status code, so keep this order.
     */
    STATE_NON, STATE_SEARCHING, STATE_PAIRING, STATE_CONNECTING, STATE_CONNECTED, STATE_DISCONNECTING
}
