package com.dortano.message;

import com.b.a.gc;

/**
 * The type of {@link DeviceMessage} and of what reads like one.
 */
public interface DeviceMessageOrBuilder extends gc {
}
