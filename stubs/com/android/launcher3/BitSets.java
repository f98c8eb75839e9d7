// Stand-in for the Play services measurement helper that writes a flag set into a proto (its obfuscated class is not served).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/** Flag sets as 64-bit words. */
public final class BitSets {
    /** The set's words, lowest bits first, up to its last set bit. */
    public static List<Long> toLongList(BitSet bits) {
        List<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}
