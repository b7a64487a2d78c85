package com.dortano.message;

import com.b.a.g;
import com.b.a.p;

import java.io.IOException;

/**
 * A message the phone writes to a device: its size and fields in the wire format, and its bytes.
 */
abstract class OutgoingMessage {

    /** getSerializedSize() */
    abstract int b();

    /** writeTo(output) */
    abstract void a(p output) throws IOException;

    /** toByteArray() */
    public byte[] e() {
        // The array is sized up front from b(), so a() must write exactly b() bytes.
        byte[] result = new byte[b()];
        try {
            p output = p.a(result);
            a(output);
            output.a();
        } catch (IOException e) {
            // Writing into a byte array has no I/O to fail, so this is treated as a programming
            // error and made unchecked.
            throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
        }
        return result;
    }

    /** This message as the bytes of a field of another. */
    g asField() {
        // Serializes again on every call.
        return g.a(e());
    }
}
