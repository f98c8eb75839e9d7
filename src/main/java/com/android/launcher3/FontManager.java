/*
 * Loads, caches and replaces the launcher's primary, secondary, default and smartspace typefaces.
 * Each static getter builds its typeface on first use, stores it in a static field, and hands it
 * to a callback. It reads a user-supplied font file from the app's files directory, or falls back
 * to a system sans-serif style chosen from the stored text style and condensed-text preference.
 * The setters stage an incoming stream in a cache file and check it with isValidFont before
 * copying it into place. They then clear the matching cached fields and bump a preference counter,
 * so the next getter call rebuilds from the new file.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.core.content.res.ResourcesCompat;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * {@link Typeface} loader for primary and secondary fonts.
 */
public final class FontManager {
    /**
     * Shared instance used by the static getters to reach the font file paths.
     */
    public static final FontManager INSTANCE = new FontManager();
    /**
     * Caches stay null until first requested and are reset to null by the setters, which forces a
     * reload on the next getter call.
     */
    public static Typeface primaryTypeface;
    public static Typeface secondaryTypeface;
    public static Typeface defaultTypeface;
    /**
     * Only ever cleared here, by setPrimaryFont.
     */
    public static Typeface customTypeface;
    /**
     * Set either synchronously from a file or later from the bundled font resource callback.
     */
    public static Typeface smartspaceTypeface;

    /**
     * Receives the resolved typeface, either synchronously inside the getter or later for the
     * smartspace resource path.
     */
    public interface TypefaceCallback {
        void onTypefaceLoaded(Typeface typeface);
    }

    /**
     * Validates the staged cache file, not the installed fonts: it returns true only when the file
     * exists and its name records yield a non-null full name.
     */
    public final boolean isValidFont() {
        if (!getCustomFontFile().exists()) {
            return false;
        }
        String fullName = null;
        try {
            FileInputStream stream = new FileInputStream(getCustomFontFile());
            NameTableSupplier assetUtils = new NameTableSupplier();
            assetUtils.dataSource = new FontInputStream(stream);
            // The table directory is read before the name records, matching the order the parser
            // is called in here.
            assetUtils.readTableDirectory();
            assetUtils.readNameRecords();
            fullName = (String) assetUtils.fullName;
        } catch (IOException e) {
            // An unreadable font file is treated as invalid.
        }

        return fullName != null;
    }

    /**
     * Class-level synchronization keeps the null check and assignment atomic, so concurrent
     * callers build the cached typeface only once. The callback runs while the lock is held.
     */
    public static final synchronized void getPrimaryTypeface(TypefaceCallback callback) {
        if (primaryTypeface == null) {
            boolean isItalic = false;

            // Text style 2 or 3 turns on italic; the primary fallback is always bold, so style 0
            // gives BOLD and style 3 gives BOLD_ITALIC.
            final int fontStyle = App.Companion.getStorage().getTextStyle();
            if (fontStyle == 2 || fontStyle == 3) {
                isItalic = true;
            }
            if (INSTANCE.getPrimaryFontFile().exists()) {
                try {
                    // A custom primary file, when present, is used as-is without applying the
                    // style or condensed settings.
                    primaryTypeface = Typeface.createFromFile(INSTANCE.getPrimaryFontFile());
                } catch (Exception e) {
                    // A corrupt file is reported and falls back to the same system typeface used
                    // when no file exists.
                    ErrorReporter.getInstance().report(e);
                    Typeface nullTypeface = Typeface.SANS_SERIF;
                    if (App.Companion.getStorage().isCondensedText()) {
                        primaryTypeface = Typeface.create("sans-serif-condensed", isItalic ? Typeface.BOLD_ITALIC : Typeface.BOLD);
                    } else {
                        primaryTypeface = Typeface.create(nullTypeface, isItalic ? Typeface.BOLD_ITALIC : Typeface.BOLD);
                    }
                }
            } else {
                Typeface nullTypeface = Typeface.SANS_SERIF;
                if (App.Companion.getStorage().isCondensedText()) {
                    primaryTypeface = Typeface.create("sans-serif-condensed", isItalic ? Typeface.BOLD_ITALIC : Typeface.BOLD);
                } else {
                    primaryTypeface = Typeface.create(nullTypeface, isItalic ? Typeface.BOLD_ITALIC : Typeface.BOLD);
                }
            }
        }

        callback.onTypefaceLoaded(primaryTypeface);
    }

    /**
     * Unlike the primary and default fallbacks, this one never uses the condensed family.
     */
    public static final synchronized void getSecondaryTypeface(TypefaceCallback callback) {
        if (secondaryTypeface == null) {
            boolean isBold = false;
            boolean isItalic = false;

            // Style 1 means bold, 2 italic and 3 both; any other value, such as 0, leaves NORMAL.
            final int fontStyle = App.Companion.getStorage().getTextStyle();
            if (fontStyle == 1 || fontStyle == 3) {
                isBold = true;
            }
            if (fontStyle == 2 || fontStyle == 3) {
                isItalic = true;
            }
            if (INSTANCE.getSecondaryFontFile().exists()) {
                try {
                    secondaryTypeface = Typeface.createFromFile(INSTANCE.getSecondaryFontFile());
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    if (isBold && isItalic) {
                        secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                    } else if (isBold) {
                        secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                    } else if (isItalic) {
                        secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
                    } else {
                        secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                    }
                }
            } else {
                if (isBold && isItalic) {
                    secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                } else if (isBold) {
                    secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
                } else if (isItalic) {
                    secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC);
                } else {
                    secondaryTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        }

        callback.onTypefaceLoaded(secondaryTypeface);
    }

    /**
     * Shares the secondary font file with getSecondaryTypeface but caches it separately. In the
     * fallback it also honours the condensed preference.
     */
    public static final synchronized void getDefaultTypeface(TypefaceCallback callback) {
        if (defaultTypeface == null) {
            boolean isBold = false;
            boolean isItalic = false;

            // Example: style 3 with condensed text on gives sans-serif-condensed at BOLD_ITALIC;
            // style 0 with condensed off gives SANS_SERIF at NORMAL.
            final int fontStyle = App.Companion.getStorage().getTextStyle();
            if (fontStyle == 1 || fontStyle == 3) {
                isBold = true;
            }
            if (fontStyle == 2 || fontStyle == 3) {
                isItalic = true;
            }
            // Both branches below build the same fallback; the first is reached only when creating
            // a typeface from the existing file throws.
            if (INSTANCE.getSecondaryFontFile().exists()) {
                try {
                    defaultTypeface = Typeface.createFromFile(INSTANCE.getSecondaryFontFile());
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                    Typeface nullTypeface = Typeface.SANS_SERIF;
                    if (isBold && isItalic) {
                        if (App.Companion.getStorage().isCondensedText()) {
                            defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                        } else {
                            defaultTypeface = Typeface.create(nullTypeface, Typeface.BOLD_ITALIC);
                        }
                    } else if (isBold) {
                        if (App.Companion.getStorage().isCondensedText()) {
                            defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                        } else {
                            defaultTypeface = Typeface.create(nullTypeface, Typeface.BOLD);
                        }

                    } else if (isItalic) {
                        if (App.Companion.getStorage().isCondensedText()) {
                            defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                        } else {
                            defaultTypeface = Typeface.create(nullTypeface, Typeface.ITALIC);
                        }
                    } else {
                        if (App.Companion.getStorage().isCondensedText()) {
                            defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                        } else {
                            defaultTypeface = Typeface.create(nullTypeface, Typeface.NORMAL);
                        }
                    }
                }
            } else {
                Typeface nullTypeface = Typeface.SANS_SERIF;
                if (isBold && isItalic) {
                    if (App.Companion.getStorage().isCondensedText()) {
                        defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
                    } else {
                        defaultTypeface = Typeface.create(nullTypeface, Typeface.BOLD_ITALIC);
                    }
                } else if (isBold) {
                    if (App.Companion.getStorage().isCondensedText()) {
                        defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
                    } else {
                        defaultTypeface = Typeface.create(nullTypeface, Typeface.BOLD);
                    }
                } else if (isItalic) {
                    if (App.Companion.getStorage().isCondensedText()) {
                        defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.ITALIC);
                    } else {
                        defaultTypeface = Typeface.create(nullTypeface, Typeface.ITALIC);
                    }
                } else {
                    if (App.Companion.getStorage().isCondensedText()) {
                        defaultTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
                    } else {
                        defaultTypeface = Typeface.create(nullTypeface, Typeface.NORMAL);
                    }
                }
            }
        }

        callback.onTypefaceLoaded(defaultTypeface);
    }

    /**
     * With no custom file, the bundled font resource is loaded asynchronously and the method
     * returns before the callback fires. Calls made before it completes each start their own
     * request, because the cache is filled only in the font callback.
     */
    public static final synchronized void getSmartspaceTypeface(TypefaceCallback callback) {
        if (smartspaceTypeface == null) {
            if (!INSTANCE.getSmartspaceFontFile().exists()) {
                ResourcesCompat.FontCallback loadCallback = new ResourcesCompat.FontCallback() {
                    @Override
                    public void onFontRetrieved(Typeface typeface) {
                        // Caches the loaded resource font so later calls return synchronously.
                        smartspaceTypeface = typeface;
                        callback.onTypefaceLoaded(typeface);
                    }

                    @Override
                    public void onFontRetrievalFailed(int status) {
                        // Style 0 is NORMAL, so a failed resource lookup falls back to plain
                        // sans-serif.
                        smartspaceTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
                        callback.onTypefaceLoaded(smartspaceTypeface);
                    }
                };
                ResourcesCompat.getFont(App.Companion.getInstance(), R.font.prod_sans, loadCallback, null);
                return;
            }
            try {
                // A custom smartspace file takes priority over the bundled font.
                smartspaceTypeface = Typeface.createFromFile(INSTANCE.getSmartspaceFontFile());
            } catch (Exception e2) {
                ErrorReporter.getInstance().report(e2);
                smartspaceTypeface = Typeface.create(Typeface.SANS_SERIF, 0);
            }
            if (smartspaceTypeface == null) {
                return;
            }
        }

        callback.onTypefaceLoaded(smartspaceTypeface);
    }

    /**
     * Installed fonts live in the files directory under fixed names, so setters overwrite them in
     * place.
     */
    public final File getPrimaryFontFile() {
        return new File(App.Companion.getInstance().getFilesDir(), "primary_font.ttf");
    }

    public final File getSecondaryFontFile() {
        return new File(App.Companion.getInstance().getFilesDir(), "secondary_font.ttf");
    }

    public final File getSmartspaceFontFile() {
        return new File(App.Companion.getInstance().getFilesDir(), "smartspace_font.ttf");
    }

    /**
     * Temporary staging file in the cache directory, shared by all three setters and deleted after
     * each copy or failed check.
     */
    public final File getCustomFontFile() {
        return new File(App.Companion.getInstance().getCacheDir(), "custom_font.ttf");
    }

    /**
     * A null stream removes the installed primary font, so the getter falls back to a system
     * typeface. Returns false only when the staged data fails isValidFont; I/O failures are
     * rethrown unchanged.
     */
    public final boolean setPrimaryFont(InputStream stream) {
        try {
            if (stream == null) {
                getPrimaryFontFile().delete();
            } else {
                // Any stale staged file is removed first so validation only ever sees the bytes
                // copied from this stream.
                getCustomFontFile().delete();
                FileOutputStream output = new FileOutputStream(getCustomFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, 8192);
                } catch (Throwable e11) {
                    // Closes the output and, if closing also fails, attaches that failure as
                    // suppressed to the copy error before rethrowing it.
                    CloseableKt.closeFinally(output, e11);
                    throw e11;
                }
                // The output must be closed before validation so all bytes are flushed to the
                // staged file.
                CloseableKt.closeFinally(output, null);
                if (!isValidFont()) {
                    getCustomFontFile().delete();
                    return false;
                } else {
                    // Overwrite is enabled so a previously installed primary font is replaced.
                    FilesKt.copyTo(getCustomFontFile(), getPrimaryFontFile(), true, 8192);
                    getCustomFontFile().delete();
                }
            }
            // Clearing the caches after the file changes makes the next getPrimaryTypeface call
            // rebuild from the new file or the fallback.
            primaryTypeface = null;
            customTypeface = null;
            AppPreferences storage = App.Companion.getStorage();
            SharedPreferences.Editor editor = storage.prefs.edit();
            // The counter starts at 0 when absent, so the first change stores 1, the next 2. It
            // changes on every successful call, including removal.
            editor.putInt("primary_font_id", storage.prefs.getInt("primary_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (Throwable e) {
            // Any checked exception from the file operations escapes without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Same staging, validation and counter flow as setPrimaryFont, applied to the secondary font
     * file.
     */
    public final boolean setSecondaryFont(InputStream stream) {
        try {
            if (stream == null) {
                getSecondaryFontFile().delete();
            } else {
                getCustomFontFile().delete();
                FileOutputStream output = new FileOutputStream(getCustomFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, 8192);
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(output, th2);
                    throw th2;
                }
                CloseableKt.closeFinally(output, null);
                if (!isValidFont()) {
                    getCustomFontFile().delete();
                    return false;
                } else {
                    FilesKt.copyTo(getCustomFontFile(), getSecondaryFontFile(), true, 8192);
                    getCustomFontFile().delete();
                }
            }
            // Both caches are cleared because getDefaultTypeface also reads the secondary font
            // file.
            defaultTypeface = null;
            secondaryTypeface = null;
            AppPreferences storage = App.Companion.getStorage();
            SharedPreferences.Editor editor = storage.prefs.edit();
            editor.putInt("secondary_font_id", storage.prefs.getInt("secondary_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow again for the smartspace font; removing the file makes the getter fall back to the
     * bundled font resource.
     */
    public final boolean setSmartspaceFont(InputStream stream) {
        try {
            if (stream == null) {
                getSmartspaceFontFile().delete();
            } else {
                getCustomFontFile().delete();
                FileOutputStream output = new FileOutputStream(getCustomFontFile());
                try {
                    ByteStreamsKt.copyTo(stream, output, 8192);
                } catch (Throwable e11) {
                    CloseableKt.closeFinally(output, e11);
                    throw e11;
                }
                CloseableKt.closeFinally(output, null);
                if (!isValidFont()) {
                    getCustomFontFile().delete();
                    return false;
                }
                FilesKt.copyTo(getCustomFontFile(), getSmartspaceFontFile(), true, 8192);
                getCustomFontFile().delete();
            }
            // Only the smartspace cache depends on this file.
            smartspaceTypeface = null;
            AppPreferences storage = App.Companion.getStorage();
            SharedPreferences.Editor editor = storage.prefs.edit();
            editor.putInt("smartspace_font_id", storage.prefs.getInt("smartspace_font_id", 0) + 1);
            editor.apply();
            return true;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the caller's inferred type erase to a runtime exception, so
        // checked throwables pass through. The declared return type lets callers write throw
        // sneakyThrow(e), and the method never actually returns.
        throw (T) thrown;
    }
}
