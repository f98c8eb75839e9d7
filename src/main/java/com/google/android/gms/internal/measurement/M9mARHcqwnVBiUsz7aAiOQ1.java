/*
 * Extends a sun.misc.Unsafe based memory accessor, building double, float and boolean access on
 * its long, int and byte operations. Doubles and floats move as raw bit patterns. Byte and boolean
 * writes and boolean reads go to a fast or a slow memory-ops routine, chosen by the supported
 * flag.
 */
package com.google.android.gms.internal.measurement;

import com.android.launcher3.MemoryAccessor;

import sun.misc.Unsafe;

public final class M9mARHcqwnVBiUsz7aAiOQ1 extends MemoryAccessor {
    public M9mARHcqwnVBiUsz7aAiOQ1(Unsafe unsafe) {
        super(unsafe);
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final double getDouble(Object target, long offset) {
        // Reads 8 bytes as a long and reinterprets the bits with no numeric conversion; the long
        // 0x3FF0000000000000 yields 1.0.
        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final float getFloat(Object target, long offset) {
        // Same bit reinterpretation for 4 bytes read as an int.
        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final void putByte(Object target, long offset, byte value) {
        // The supported flag picks the fast routine; otherwise the slow routine does the same
        // one-byte write.
        if (((MemoryAccessor) this).memoryOps.supported) {
            ((MemoryAccessor) this).memoryOps.putByteFast(target, offset, value);
        } else {
            ((MemoryAccessor) this).memoryOps.putByteSlow(target, offset, value);
        }
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final void putDouble(Object target, long offset, double value) {
        // doubleToLongBits folds every NaN into one canonical pattern, so a stored NaN loses its
        // payload bits.
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits likewise folds every NaN into one pattern before the int is written.
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final boolean getBoolean(Object target, long offset) {
        if (((MemoryAccessor) this).memoryOps.supported) {
            return ((MemoryAccessor) this).memoryOps.getBooleanFast(target, offset);
        }
        return ((MemoryAccessor) this).memoryOps.getBooleanSlow(target, offset);
    }

    @Override // com.android.launcher3.MemoryAccessor
    public final void putBoolean(Object target, long offset, boolean value) {
        // A boolean is stored as one byte, 1 for true and 0 for false, through the same routes as
        // putByte.
        if (((MemoryAccessor) this).memoryOps.supported) {
            ((MemoryAccessor) this).memoryOps.putByteFast(target, offset, value ? (byte) 1 : 0);
        } else {
            ((MemoryAccessor) this).memoryOps.putByteSlow(target, offset, value ? (byte) 1 : 0);
        }
    }
}
