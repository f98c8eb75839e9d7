/*
 * Reads and writes values on an Android Parcel and groups them into blocks, each starting with its
 * size and its field id, so a reader can jump to a field by id. When writing, openBlock closes any
 * open block, notes where the new one starts and writes a placeholder header, and closeBlock goes
 * back and fills in the size. When reading, seekField walks from header to header between
 * currentPosition and dataEnd using the stored sizes. copyReader makes a nested reader on the same
 * parcel that shares the method, getter and class caches and has a deeper indent.
 */
package com.android.launcher3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWrapper extends ParcelAccessor {

    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    public final String indent;

    /**
     * Maps each opened field id to the parcel position of its size slot, which closeBlock reads
     * back to patch the size.
     */
    public final SparseIntArray blockPositions = new SparseIntArray();

    /**
     * Id of the block being written; -1 means none is open, so closeBlock does nothing.
     */
    public int currentFieldId = -1;

    /**
     * Position of the next block to be read.
     */
    public int currentPosition = 0;
    /**
     * Id from the last header seekField read; -1 before any has been read.
     */
    public int readFieldId = -1;

    public ParcelWrapper(Parcel parcel) {
        // A top-level reader runs from the parcel's current position to its data size, with no
        // indent and empty caches.
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelWrapper(
            Parcel parcel,
            int dataStart,
            int dataEnd,
            String indent,
            ArrayMap<String, Method> methodCache,
            ArrayMap<String, Method> getterCache,
            ArrayMap<String, Class> classCache) {
        super(methodCache, getterCache, classCache);
        this.parcel = parcel;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.currentPosition = dataStart;
        this.indent = indent;
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public ParcelAccessor copyReader() {
        // The child starts where the parcel is now and ends at the parent's end if the parent has
        // not moved past its start, else at the parent's currentPosition; its indent is built from
        // this one plus two spaces.
        return new ParcelWrapper(
                parcel,
                parcel.dataPosition(),
                (currentPosition == dataStart) ? dataEnd : currentPosition,
                IndentUtils.appendIndent(new StringBuilder(), indent, "  "),
                methodCache,
                getterCache,
                classCache);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeParcelable(android.os.Parcelable value) {
        parcel.writeParcelable(value, 0 /* flags */);
    }

    @Override
    public <T extends android.os.Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelWrapper.class.getClassLoader());
    }

    @Override
    public void writeByteArray(byte[] value) {
        // The leading int is read first by readByteArray, where -1 stands for null.
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        // A negative length is the null marker from writeByteArray; zero still gives an empty
        // array.
        if (length < 0) {
            return null;
        }
        byte[] res = new byte[length];
        parcel.readByteArray(res);
        return res;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void openBlock(int id) {
        // Only one block is open at a time, so a new one first closes the current one to get its
        // size filled in.
        closeBlock();

        currentFieldId = id;
        blockPositions.put(id, parcel.dataPosition());
        // Placeholder size, replaced by closeBlock once the block's end is known.
        parcel.writeInt(0 /* size */);
        parcel.writeInt(id);

    }

    @Override
    public void closeBlock() {
        if (currentFieldId >= 0) {
            int start = blockPositions.get(currentFieldId);
            int end = parcel.dataPosition();
            parcel.setDataPosition(start);
            // The size counts from the size slot, header included: a block starting at 100 with 12
            // bytes of data ends at 120 and stores 20.
            parcel.writeInt(end - start);
            // return to end of field:
            parcel.setDataPosition(end);
        }
    }

    @Override
    public boolean seekField(int id) {
        while (currentPosition < dataEnd) {
            // If the last header read already has this id, it returns at once without moving.
            if (readFieldId == id) {
                return true;
            }
            int fieldId = readFieldId;
            // Ids are compared as decimal strings, not numbers, so "10" sorts before "9"; the
            // start value -1 gives "-1", which sorts below any non-negative id, so the first
            // search never stops here.
            if (String.valueOf(fieldId).compareTo(String.valueOf(id)) > 0) {
                // Stop searching:
                // if the current ID is greater than the requested id, it will not be found.
                break;
            }

            // Else seek to the nextOffset, the offset at which the nextId is located.

            parcel.setDataPosition(currentPosition);
            // read the block size and skip
            int blockSize = parcel.readInt();
            // After reading the header the parcel sits at the block's data, so the caller can read
            // the field's values next.
            readFieldId = parcel.readInt();
            // currentPosition now points at the next header, because the stored size covers the
            // whole block.
            currentPosition += blockSize;
        }
        // When the loop stops at dataEnd or on a larger id, this tells whether the last header
        // read matched.
        return readFieldId == id;
    }
}
