// Stand-in for protobuf-lite's unsafe memory accessor, which the measurement copy names MemoryAccessor (protobuf's internals are not served under these names).
package com.android.launcher3;

import sun.misc.Unsafe;

/** Reads and writes fields at offsets through Unsafe. */
public abstract class MemoryAccessor {
    public final Unsafe unsafe;
    public final MemoryOps memoryOps;

    public MemoryAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
        this.memoryOps = new MemoryOps(unsafe);
    }

    public final int getInt(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }

    public final void putInt(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }

    public final long getLong(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }

    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public abstract double getDouble(Object target, long offset);

    public abstract float getFloat(Object target, long offset);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract boolean getBoolean(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    /** Byte access: direct where Unsafe has byte access, else through the int that holds the byte. */
    public static final class MemoryOps {
        public final Unsafe unsafe;
        public final boolean supported = true;

        public MemoryOps(Unsafe unsafe) {
            this.unsafe = unsafe;
        }

        public void putByteFast(Object target, long offset, byte value) {
            unsafe.putByte(target, offset, value);
        }

        public boolean getBooleanFast(Object target, long offset) {
            return unsafe.getByte(target, offset) != 0;
        }

        /**
         * Assumes little-endian order within the int, where protobuf's UnsafeUtil picks by
         * platform order; offset 6 gives the int at 4 and shift 16.
         */
        public void putByteSlow(Object target, long offset, byte value) {
            long aligned = offset & ~3L;
            int shift = (int) (offset & 3L) << 3;
            int word = unsafe.getInt(target, aligned);
            unsafe.putInt(target, aligned, (word & ~(0xff << shift)) | ((value & 0xff) << shift));
        }

        public boolean getBooleanSlow(Object target, long offset) {
            return ((unsafe.getInt(target, offset & ~3L) >>> ((int) (offset & 3L) << 3)) & 0xff) != 0;
        }
    }
}
