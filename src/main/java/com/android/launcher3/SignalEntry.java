/*
 * A value object for a signal, made of a name, a code and an address. equals accepts any Signal
 * and compares all three fields through its getters, and hashCode mixes the same three fields.
 */
package com.android.launcher3;

import crash.report.model.event.execution.Signal;

public final class SignalEntry extends Signal {
    public final String name;
    public final String code;
    public final long address;

    public SignalEntry(String name, String code, long address, SignalCallback onException) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public long getAddress() {
        return this.address;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object object2) {
        if (object2 == this) {
            return true;
        }
        if (object2 instanceof Signal) {
            Signal signal = (Signal) object2;
            // True only when name, code and address all match; the ternary yields 1 or 0, which is
            // then compared with 0.
            return (!this.name.equals(signal.getName()) || !this.code.equals(signal.getCode()) || this.address != signal.getAddress() ? 0 : 1) != 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long l = this.address;
        // The fields are combined by xor and multiplication by 1000003, and the 64-bit address is
        // folded by xoring its halves. For example, 0x100000002 ^ 1 = 0x100000003, which becomes
        // 3.
        return (((this.name.hashCode() ^ 0xF4243) * 1000003 ^ this.code.hashCode()) * 1000003 ^ (int) (l ^ l >>> 32));
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "Signal{name=" + this.name + ", code=" + this.code + ", address=" + this.address + "}";
    }
}
