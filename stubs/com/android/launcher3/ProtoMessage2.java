// Stand-in for protobuf-nano's message base, which ProtoStringMessage extends under this name (protobuf-nano is not served under these names).
package com.android.launcher3;

/** A message that knows its size and writes itself. */
public abstract class ProtoMessage2 {
    public int cachedSize = -1;

    public abstract int getSerializedSize();

    public abstract void writeTo(ProtoWriter output);

    public byte[] toByteArray() {
        ProtoWriter output = new ProtoWriter();
        writeTo(output);
        cachedSize = output.size();
        return output.toByteArray();
    }
}
