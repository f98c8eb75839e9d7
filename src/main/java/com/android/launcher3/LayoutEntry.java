/*
 * Immutable record of one character's shape groups, keyed by symbol, font family and style for
 * hashing.
 */
package com.android.launcher3;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

public class LayoutEntry {
    public final List<ShapeGroup> entries;
    public final String fontFamily;
    public final String fontStyle;
    public final char symbol;
    public final double weight;

    public LayoutEntry(List<ShapeGroup> entries, char symbol, double progress, double weight, String fontFamily, String fontStyle) {
        this.entries = entries;
        this.symbol = symbol;
        this.weight = weight;
        this.fontFamily = fontFamily;
        this.fontStyle = fontStyle;
    }

    public static int computeHash(char symbol, String fontStyle, String fontFamily) {
        // Computes (symbol*31 + styleHash)*31 + familyHash, so both strings must be non-null; for
        // symbol 'A' (65) the symbol term is 65*31*31 = 62465.
        return fontFamily.hashCode() + (fontStyle.hashCode() + (0 + symbol) * 31) * 31;
    }

    @Override
    public int hashCode() {
        return computeHash(this.symbol, this.fontStyle, this.fontFamily);
    }
}
