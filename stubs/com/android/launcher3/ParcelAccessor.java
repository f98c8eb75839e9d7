// Stand-in for AndroidX's VersionedParcel, under the name and method names that ParcelWrapper uses (the served class has other method names).
package com.android.launcher3;

import android.os.Parcelable;
import androidx.collection.ArrayMap;
import java.lang.reflect.Method;

/** Reads and writes the fields of a versioned parcel, in numbered blocks. */
public abstract class ParcelAccessor {
    public final ArrayMap<String, Method> methodCache;
    public final ArrayMap<String, Method> getterCache;
    public final ArrayMap<String, Class> classCache;

    public ParcelAccessor(ArrayMap<String, Method> methodCache, ArrayMap<String, Method> getterCache,
            ArrayMap<String, Class> classCache) {
        this.methodCache = methodCache;
        this.getterCache = getterCache;
        this.classCache = classCache;
    }

    public abstract void writeString(String value);

    public abstract String readString();

    public abstract ParcelAccessor copyReader();

    public abstract void writeInt(int value);

    public abstract void writeBoolean(boolean value);

    public abstract void writeParcelable(Parcelable value);

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract boolean readBoolean();

    public abstract int readInt();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract void openBlock(int id);

    public abstract void closeBlock();

    public abstract boolean seekField(int id);
}
