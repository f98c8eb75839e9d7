/*
 * Builds Typeface objects with the platform Font and FontFamily builders, from font files served
 * by a content provider, from font family resource entries, or from a single font resource. Each
 * loaded font becomes a Font, and all of them are gathered into one FontFamily that is wrapped as
 * a custom-fallback Typeface with the requested style. The two overrides that select a FontInfo or
 * read an InputStream throw instead of producing a result. Every building method catches
 * exceptions and returns null, so callers must be ready for a null Typeface.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.io.IOException;
import java.io.InputStream;

public class FontFamilyProvider extends TypefaceFactory {

    @Override
    public FontsContractCompat.FontInfo findFontInfo(FontsContractCompat.FontInfo[] fonts, int style) {
        // Always throws, so no font is ever picked from the array on this path.
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontsContractCompat.FontInfo[] fonts, int style) {
        // The resolver opens each font URI as a read-only file descriptor.
        ContentResolver contentResolver = context.getContentResolver();
        try {
            int length = fonts.length;
            // Stays null until the first font loads; the first Font creates the
            // FontFamily.Builder, because that builder needs one font to exist, and later fonts
            // are added to it.
            FontFamily.Builder builder = null;
            for (int i = 0; i < length; i++) {
                FontsContractCompat.FontInfo fontInfo = fonts[i];
                // An IOException for one font skips only that font, and the loop goes on with the
                // rest.
                try {
                    // The cancellation signal lets the caller abort the open.
                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fontInfo.getUri(), "r", cancellationSignal);
                    if (openFileDescriptor == null) {
                        if (openFileDescriptor != null) {
                            openFileDescriptor.close();
                        }
                    } else {
                        try {
                            // Slant 1 means italic and 0 upright; the ttc index picks one face
                            // inside a font collection file.
                            Font build = new Font.Builder(openFileDescriptor).setWeight(fontInfo.getWeight()).setSlant(fontInfo.isItalic() ? 1 : 0).setTtcIndex(fontInfo.getTtcIndex()).build();
                            if (builder == null) {
                                builder = new FontFamily.Builder(build);
                            } else {
                                builder.addFont(build);
                            }
                        } catch (Throwable th) {
                            // If building fails, the descriptor is still closed, any close error
                            // is attached as suppressed, and the original error is rethrown to the
                            // outer catch.
                            try {
                                openFileDescriptor.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // Closes the descriptor on the normal path, once the Font has been built
                        // from it.
                        openFileDescriptor.close();
                    }
                } catch (IOException e) {
                }
            }
            // No font loaded, for example an empty array or every open failing, so there is
            // nothing to build.
            if (builder == null) {
                return null;
            }
            // Style bit 1 (bold) selects weight 700 over 400 and bit 2 (italic) selects slant 1;
            // for example, style 3 gives weight 700 with slant 1.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle(
                    ((style & 1) != 0) ? 700 : 400,
                    ((style & 2) != 0) ? 1 : 0
            )).build();
        } catch (Exception e) {
            // Any exception, including one rethrown from the inner block, gives null instead of
            // propagating.
            return null;
        }
    }

    @Override
    public Typeface createFromFamily(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
        try {
            FontFamily.Builder builder = null;
            // Each resource entry becomes one Font, and entries that fail with IOException are
            // skipped.
            for (FontResourcesParserCompat.FontFileResourceEntry file : entry.getEntries()) {
                try {
                    // Unlike the provider path, this one also applies the entry's font variation
                    // settings.
                    Font build = new Font.Builder(resources, file.getResourceId()).setWeight(file.getWeight()).
                            setSlant(file.isItalic() ? 1 : 0
                    ).
                            setTtcIndex(file.getTtcIndex()).
                            setFontVariationSettings(file.getVariationSettings()).build();
                    if (builder == null) {
                        builder = new FontFamily.Builder(build);
                    } else {
                        builder.addFont(build);
                    }
                } catch (IOException e) {
                }
            }
            // Null when no entry loaded, for example an empty family.
            if (builder == null) {
                return null;
            }
            // Same style mapping as the provider path: style 1 gives weight 700, upright.
            return new Typeface.CustomFallbackBuilder(builder.build()).setStyle(new FontStyle(
                    ((style & 1) != 0) ? 700 : 400,
                    ((style & 2) != 0) ? 1 : 0
            )).build();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String str, int style) {
        try {
            // The Typeface takes its style from the font itself, not from the style argument.
            Font build = new Font.Builder(resources, id).build();
            return new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).
                    setStyle(build.getStyle()).
                    build();
        } catch (Exception e) {
            // A resource that cannot be loaded gives null.
            return null;
        }
    }
}
