package com.b.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * Stand-in for the meter SDK's obfuscated protocol-buffers runtime (com.b.a): the writer of the
 * wire format (CodedOutputStream). Each member hands on to com.google.protobuf.CodedOutputStream.
 */
public final class p {

    final CodedOutputStream output;

    p(CodedOutputStream output) {
        this.output = output;
    }

    /** newInstance(bytes): writes into the given array */
    public static p a(byte[] buffer) {
        return new p(CodedOutputStream.newInstance(buffer));
    }

    /** writeBytes(field, bytes) */
    public void a(int fieldNumber, g value) throws IOException {
        output.writeBytes(fieldNumber, value.bytes);
    }

    /** writeUInt32(field, value) */
    public void a(int fieldNumber, int value) throws IOException {
        output.writeUInt32(fieldNumber, value);
    }

    /** writeEnum(field, value) */
    public void a(int fieldNumber, gr value) throws IOException {
        output.writeEnum(fieldNumber, value.a());
    }

    /** writeMessage(field, message) */
    public void b(int fieldNumber, en message) throws IOException {
        output.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeUInt32NoTag(message.b());
        message.a(this);
    }

    /** checkNoSpaceLeft(): the array is filled exactly */
    public void a() {
        output.checkNoSpaceLeft();
    }

    /** computeBytesSize(field, bytes) */
    public static int c(int fieldNumber, g value) {
        return CodedOutputStream.computeBytesSize(fieldNumber, value.bytes);
    }

    /** computeUInt32Size(field, value) */
    public static int d(int fieldNumber, int value) {
        return CodedOutputStream.computeUInt32Size(fieldNumber, value);
    }

    /** computeEnumSize(field, value) */
    public static int c(int fieldNumber, gr value) {
        return CodedOutputStream.computeEnumSize(fieldNumber, value.a());
    }

    /** computeMessageSize(field, message) */
    public static int e(int fieldNumber, en message) {
        int size = message.b();
        return CodedOutputStream.computeTagSize(fieldNumber)
                + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
