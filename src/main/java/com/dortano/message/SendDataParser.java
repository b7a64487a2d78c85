package com.dortano.message;

import com.b.a.fm;
import com.b.a.g;
import com.b.a.n;

import java.io.IOException;

/**
 * A device's request to send data: field 1 the request header, field 2 the data (the meter's own
 * frame), field 3 whom it is for. Only the data is kept.
 */
public final class SendDataParser {

    /**
     * Stays g.a when the message has no field 2.
     */
    private g payload = g.a;

    private SendDataParser() {
    }

    public static SendDataParser parseFrom(byte[] data) throws fm {
        SendDataParser message = new SendDataParser();
        n input = n.a(data);
        try {
            int tag = input.a();
            while (tag != 0) {
                // 18 is field 2 with the length-delimited wire type: (2 << 3) | 2. A later field 2
                // replaces an earlier one.
                if (tag == 18) {
                    message.payload = input.m();
                } else if (!input.b(tag)) {
                    break;
                }
                tag = input.a();
            }
        } catch (IOException e) {
            throw new fm(e.getMessage());
        }
        return message;
    }

    public g getPayload() {
        return payload;
    }
}
