/*
 * Turns a numeric id into a string by reading a system property, falling back to text built from
 * the id.
 */
package com.android.launcher3;

/**
 * Gives the strings that the code names by numeric id. No table of their text ships with the project: an id
 * gives the value of the system property "StringDecryptor.<id>" when the run sets one (so that a run or a test
 * can point a hidden address at this machine), else a placeholder made from the id.
 */
public final class StringDecryptor {

    public static String decrypt(long id) {
        // Both the key and the fallback use the id in decimal with its sign, so id -5 reads
        // StringDecryptor.-5 and otherwise yields hidden-5.
        return System.getProperty("StringDecryptor." + id, "hidden" + id);
    }
}
