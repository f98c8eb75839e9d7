/*
 * Decodes font metadata from a FontInputStream and also serves as a Provider that builds a
 * FontNameProvider. readTableDirectory indexes each table record by its four-byte tag, and
 * readNameRecords then looks up the name table through seek and decodes its strings into the name
 * fields, so the directory must be read first. The fields do double duty: the no-arg constructor
 * fills them with empty name values for parsing, while the seven-argument constructor fills them
 * with providers that get() unwraps.
 */
package com.android.launcher3;

import android.content.Context;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class NameTableSupplier implements Provider {

    /**
     * Name IDs matched in readNameRecords; IDs 1 and 16 both feed familyNames.
     */
    private static final int ID_COPY_RIGHT = 0;
    private static final int ID_FULL_NAME = 4;
    private static final int ID_SUBFAMILY_NAME = 2;
    private static final int ID_POSTSCRIPT_NAME = 6;
    private static final int ID_FAMILY_NAME = 1;
    private static final int ID_FONT_FAMILY_NAME = 16;

    /**
     * After readTableDirectory, maps each TableTag to its TableRecord.
     */
    public Object tables;
    public Object postScriptName;
    public Object copyright;

    public Object fullName;
    public final Object familyNames;
    public Object subfamilyName;

    public Object dataSource;

    public NameTableSupplier() {
        tables = new HashMap<>();
        postScriptName = "";
        copyright = "";
        familyNames = new HashSet<>();
        subfamilyName = "";
    }

    /**
     * Every field holds a provider that get() casts and calls; dataSource is set only here.
     */
    public NameTableSupplier(Provider dataSource,
                             Provider tables,
                             Provider postScriptName,
                             Provider fullName,
                             Provider copyright,
                             Provider familyNames,
                             Provider subfamilyName) {
        this.dataSource = dataSource;
        this.tables = tables;
        this.postScriptName = postScriptName;
        this.fullName = fullName;
        this.copyright = copyright;
        this.familyNames = familyNames;
        this.subfamilyName = subfamilyName;
    }

    /**
     * Reads the table directory and indexes each table record by its tag.
     */
    public void readTableDirectory() throws EOFException {
        ((FontInputStream) dataSource).readFixed();
        ((FontInputStream) dataSource).readFixed();
        ((FontInputStream) dataSource).readFixed();
        ((FontInputStream) dataSource).readFixed();
        // After four fixed reads, the next unsigned short is the number of table records, and the
        // six bytes after it are skipped.
        int len = ((FontInputStream) dataSource).readUnsignedShort();
        ((FontInputStream) dataSource).seek(((FontInputStream) dataSource).position + 6L);
        // A new map is built on each call, so tags from an earlier read do not survive.
        tables = new HashMap<>();
        // After the loop, TableTag.tableKey maps to an extra record holding the stream position
        // where the directory ended.
        TableRecord[] tableRecords = new TableRecord[len];

        for (int i = 0; i < len; ++i) {
            tableRecords[i] = new TableRecord();
            // The first four bytes of each record form the tag, which is decoded with the primary
            // charset to build the map key.
            tableRecords[i].tag[0] = ((FontInputStream) dataSource).readByte();
            tableRecords[i].tag[1] = ((FontInputStream) dataSource).readByte();
            tableRecords[i].tag[2] = ((FontInputStream) dataSource).readByte();
            tableRecords[i].tag[3] = ((FontInputStream) dataSource).readByte();
            // skip the checksum
            ((FontInputStream) dataSource).seek(((FontInputStream) dataSource).position + 4L);
            // Each record spans 16 bytes: tag, four skipped bytes, then the offset and checksum
            // ints.
            tableRecords[i].offset = ((FontInputStream) dataSource).readInt();
            tableRecords[i].checksum = ((FontInputStream) dataSource).readInt();
            ((Map) tables).put(new TableTag(new String(tableRecords[i].tag, CharsetConstants.primary), null),
                    tableRecords[i]);
        }
        ((Map) tables).put(TableTag.tableKey, new TableRecord(0L, ((FontInputStream) dataSource).position));
    }

    /**
     * Reads the name records and stores the names they carry.
     */
    public void readNameRecords() throws EOFException {
        // Relies on tables from readTableDirectory and lands 2 bytes into the name table.
        seek((FontInputStream) dataSource, TableTag.nameTag, 2L);
        int nameTableOffset = ((FontInputStream) dataSource).position;
        int recordCount = ((FontInputStream) dataSource).readUnsignedShort();
        // The storage field counts from the table start, which is nameTableOffset - 2; a table at
        // 100 with storage field 30 gives 102 + 30 - 2 = 130.
        int storageOffset = ((FontInputStream) dataSource).readUnsignedShort() + nameTableOffset - 2;
        // Records begin 6 bytes into the table, at nameTableOffset + 4.
        int offset = nameTableOffset + 4;

        for (int i = 0; i < recordCount; i++) {
            ((FontInputStream) dataSource).seek(offset);
            int platformId = ((FontInputStream) dataSource).readUnsignedShort();
            int encodingId = ((FontInputStream) dataSource).readUnsignedShort();
            int languageId = ((FontInputStream) dataSource).readUnsignedShort();
            int nameId = ((FontInputStream) dataSource).readUnsignedShort();
            int nameLength = ((FontInputStream) dataSource).readUnsignedShort();
            // Only platforms 1 and 3 with encodings 0 or 1 are decoded, and offset still advances
            // for all other records; the sixth field is the string's offset from storageOffset.
            if ((platformId == 1 || platformId == 3) && (encodingId == 0 || encodingId == 1)) {
                ((FontInputStream) dataSource).seek(
                        (long) storageOffset + ((FontInputStream) dataSource).readUnsignedShort());
                FontInputStream stream = (FontInputStream) dataSource;
                String string;
                // Platform 3 strings always use the secondary charset.
                if (platformId == 3) {
                    int start = stream.position;
                    // Bytes are copied straight from the backing array, so the bounds check is
                    // done by hand; 10 bytes at position 95 in a 100-byte stream throws.
                    if (nameLength + start > stream.size) {
                        throw new EOFException("Reached EOF, file size=" + Integer.valueOf(stream.size));
                    }
                    byte[] bytes = new byte[nameLength];
                    System.arraycopy(stream.data, start, bytes, 0, nameLength);
                    // The position is advanced by hand because arraycopy does not move the stream.
                    stream.position += nameLength;
                    string = new String(bytes, CharsetConstants.secondary);
                } else {
                    int start = stream.position;
                    if (nameLength + start > stream.size) {
                        throw new EOFException("Reached EOF, file size=" + Integer.valueOf(stream.size));
                    }
                    byte[] bytes = new byte[nameLength];
                    System.arraycopy(stream.data, start, bytes, 0, nameLength);
                    stream.position += nameLength;
                    // a leading zero byte marks a two-byte encoding
                    Charset charset = nameLength != 0 && bytes[0] == 0
                            ? CharsetConstants.secondary : CharsetConstants.primary;
                    string = new String(bytes, charset);
                }
                switch (nameId) {
                    case ID_COPY_RIGHT:
                        if (((String) copyright).isEmpty()) {
                            copyright = string;
                        }
                        break;
                    case ID_FULL_NAME:
                        if ((String) fullName == null || platformId == 3 &&
                                languageId == 0x409) {
                            fullName = string;
                        }
                        break;
                    case ID_SUBFAMILY_NAME:
                        if (((String) subfamilyName).isEmpty()) {
                            subfamilyName = string;
                        }
                        break;
                    case ID_POSTSCRIPT_NAME:
                        if (((String) postScriptName).isEmpty()) {
                            postScriptName = string;
                        }
                        break;
                    // The set collapses duplicate family names across records.
                    case ID_FAMILY_NAME:
                        ((Set) familyNames).add(string);
                        break;
                    case ID_FONT_FAMILY_NAME:
                        ((Set) familyNames).add(string);
                        break;
                    default:
                        break;
                }
            }
            // Name records are 12 bytes apart.
            offset += 12;
        }
    }

    /**
     * Moves the stream to the table's start plus offset; an unknown tag returns false and leaves
     * the stream where it was.
     */
    public boolean seek(FontInputStream stream, TableTag tag, long offset) throws EOFException {
        TableRecord table = (TableRecord) ((Map) tables).get(tag);
        if (table == null) {
            return false;
        }
        stream.seek(table.offset + offset);
        return true;
    }

    /**
     * Builds a FontNameProvider from the injected dependencies.
     */
    @Override
    public Object get() {
        // Each call unwraps every provider again and returns a new FontNameProvider; fields
        // holding parsed values rather than providers would make these casts throw
        // ClassCastException.
        Context context = (Context) ((Provider) dataSource).get();
        FontStore store = (FontStore) ((Provider) tables).get();
        EventDatabase cache = (EventDatabase) ((Provider) postScriptName).get();
        JobRescheduler.Scheduler loader = (JobRescheduler.Scheduler) ((Provider) fullName).get();
        Executor executor = (Executor) ((Provider) copyright).get();
        CriticalSectionGuard registry = (CriticalSectionGuard) ((Provider) familyNames).get();
        FontSettings settings = (FontSettings) ((Provider) subfamilyName).get();
        return new FontNameProvider(context, store, cache, loader, executor, registry, settings);
    }
}
