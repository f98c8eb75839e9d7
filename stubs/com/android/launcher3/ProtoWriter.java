// Stand-in for protobuf-nano's coded output, which ProtoStringMessage writes to under this name (protobuf-nano is not served under these names).
package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Writes fields in the protocol buffer wire format. */
public final class ProtoWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeStringSize(int field, String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return computeRawVarint32Size(field << 3) + computeRawVarint32Size(length) + length;
    }

    public void writeRawVarint32(int value) {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public void writeString(int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32((field << 3) | 2);
        writeRawVarint32(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public int size() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
