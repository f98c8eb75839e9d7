/*
 * Loads an entire stream into a byte array once, then serves reads from that array through one
 * cursor, position, shared by every read and seek. Each read first checks that the bytes it needs
 * remain, then assembles them most significant byte first and advances the cursor by their count.
 */
package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A font file held in memory and read big-endian from a movable position, as the tables of a
 * TrueType or OpenType file are laid out. Reading or seeking past the end throws EOFException.
 */
public final class FontInputStream {
    public final byte[] data;
    public final int size;
    public int position;

    /**
     * Reads the whole stream and closes it.
     */
    public FontInputStream(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            this.data = bytes.toByteArray();
        } finally {
            // The finally block closes the stream even when a read fails partway through.
            stream.close();
        }
        this.size = this.data.length;
    }

    private void require(int count) throws EOFException {
        // Example: with size 10 and position 8, a 4-byte readInt needs bytes 8 to 11, so it throws
        // and leaves position unchanged.
        if (position + count > size) {
            throw new EOFException("Reached EOF, file size=" + size);
        }
    }

    public void seek(long offset) throws EOFException {
        // Seeking to exactly size is allowed; it just leaves no bytes to read.
        if (offset < 0 || offset > size) {
            throw new EOFException("Reached EOF, file size=" + size);
        }
        position = (int) offset;
    }

    public byte readByte() throws EOFException {
        require(1);
        return data[position++];
    }

    /**
     * One unsigned byte.
     */
    public int readFixed() throws EOFException {
        return readByte() & 0xFF;
    }

    public int readUnsignedShort() throws EOFException {
        require(2);
        // Masking with 0xFF stops sign extension: bytes 0x01 0xFF give 0x01FF (511), not a
        // negative value.
        int value = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
        position += 2;
        return value;
    }

    public int readInt() throws EOFException {
        require(4);
        int value = ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16)
                | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }
}
