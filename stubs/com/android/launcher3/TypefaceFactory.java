// Stand-in for AndroidX core's typeface compat base (package-private in the served library).
package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.InputStream;

/**
 * Makes typefaces from font files, font provider results and font resources; one subclass per
 * Android version range (FontFamilyProvider for Android 10 and later).
 */
public abstract class TypefaceFactory {

    public abstract FontsContractCompat.FontInfo findFontInfo(FontsContractCompat.FontInfo[] fonts, int style);

    public abstract Typeface createFromInputStream(Context context, InputStream inputStream);

    public abstract Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal,
            FontsContractCompat.FontInfo[] fonts, int style);

    public abstract Typeface createFromFamily(Context context,
            FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style);

    public abstract Typeface createFromResourcesFontFile(Context context, Resources resources, int id,
            String path, int style);
}
