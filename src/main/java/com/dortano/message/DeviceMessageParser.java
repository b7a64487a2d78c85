package com.dortano.message;

import com.b.a.ej;
import com.b.a.fm;
import com.b.a.gq;
import com.b.a.n;

/**
 * Reads a {@link DeviceMessage} from the wire format.
 */
final class DeviceMessageParser extends gq<DeviceMessage> {

    @Override
    public DeviceMessage a(n input, ej extensionRegistry) throws fm {
        // Parsing happens in DeviceMessage's constructor.
        return new DeviceMessage(input, extensionRegistry);
    }
}
