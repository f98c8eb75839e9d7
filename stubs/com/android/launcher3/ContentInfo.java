// Stand-in for the Play services parcelable that ContentInfoCreator makes (its obfuscated internals are not served).
package com.android.launcher3;

import java.util.Collections;
import java.util.List;

/** A content item: its icon, tags and text. */
public final class ContentInfo {
    public static final IconInfo DEFAULT_ICON = new IconInfo();
    public static final List DEFAULT_TAGS = Collections.emptyList();

    public final IconInfo icon;
    public final List tags;
    public final String text;

    public ContentInfo(IconInfo icon, List tags, String text) {
        this.icon = icon;
        this.tags = tags;
        this.text = text;
    }
}
