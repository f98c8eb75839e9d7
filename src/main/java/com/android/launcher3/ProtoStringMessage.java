/*
 * Holds a message with four string fields numbered 1 to 4. Empty fields are left out of both the
 * size calculation and the output, so the two methods always agree.
 */
package com.android.launcher3;

public final class ProtoStringMessage extends ProtoMessage2 {

	public static volatile ProtoStringMessage[] instances;

	public String name = "";
	public String value = "";
	public String label = "";
	public String extra = "";

	public ProtoStringMessage() {
		this.cachedSize = -1;
	}
	
	@Override
	public int getSerializedSize() {
		int size = 0;
		if (!name.equals("")) {
			size += ProtoWriter.computeStringSize(1, name);
		}
		if (!value.equals("")) {
			size += ProtoWriter.computeStringSize(2, value);
		}
		if (!label.equals("")) {
			size += ProtoWriter.computeStringSize(3, label);
		}
		if (!extra.equals("")) {
			size += ProtoWriter.computeStringSize(4, extra);
		}
		return size;
	}
	
	@Override
	public void writeTo(ProtoWriter output) {
		if (!name.equals("")) {
			output.writeString(1, name);
		}
		if (!value.equals("")) {
			output.writeString(2, value);
		}
		if (!label.equals("")) {
			output.writeString(3, label);
		}
		if (!extra.equals("")) {
			output.writeString(4, extra);
		}
	}

}
