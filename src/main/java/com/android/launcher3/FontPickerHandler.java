package com.android.launcher3;

import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.InputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class FontPickerHandler implements Preference.OnPreferenceClickListener, ActivityResultCallback<Uri> {
    // Selects which preference click or picked-font result this instance handles.
    public final int kind;
    /**
     * This fragment supplies the launchers and the context, and every branch checks that it is
     * non-null first.
     */
    public final TypographyFragment fragment;

    public FontPickerHandler(TypographyFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0:
                TypographyFragment typographyFragment = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment, "this$0");
                typographyFragment.primaryFontPickerLauncher.launch("font/*", null);
                // Returning false leaves the click unmarked as handled, so the Preference's own
                // click processing can still run.
                return false;
            case 1:
                TypographyFragment typographyFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment2, "this$0");
                // requireContext throws IllegalStateException when the fragment is detached, so
                // the dialog can only be built while it is attached.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(typographyFragment2.requireContext());
                dialogBuilder.setMessage(R.string.reset_font_delete_confirmation);
                // A null listener means the negative button only dismisses the dialog.
                dialogBuilder.setNegativeButton(android.R.string.cancel, null);
                // Only the positive button runs a listener, the shared PrimaryFontResetListener
                // instance, so cancelling leaves everything as it was.
                dialogBuilder.setPositiveButton(R.string.reset_confirmation_positive, PrimaryFontResetListener.INSTANCE);
                dialogBuilder.show();
                return false;
            case 2:
                TypographyFragment typographyFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment3, "this$0");
                typographyFragment3.secondaryFontPickerLauncher.launch("font/*", null);
                return false;
            case 3:
                TypographyFragment typographyFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment4, "this$0");
                MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(typographyFragment4.requireContext());
                dialogBuilder2.setMessage(R.string.reset_font_delete_confirmation);
                dialogBuilder2.setNegativeButton(android.R.string.cancel, null);
                // This is the same dialog as kind 1, except the positive button uses
                // DialogClickHandler.TYPOGRAPHY; it pairs with the secondary picker in kind 2.
                dialogBuilder2.setPositiveButton(R.string.reset_confirmation_positive, DialogClickHandler.TYPOGRAPHY);
                dialogBuilder2.show();
                return false;
            case 4:
                TypographyFragment typographyFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment5, "this$0");
                typographyFragment5.smartspaceFontPickerLauncher.launch("font/*", null);
                return false;
            default:
                // Reached for kind 5 and any unmatched value, including 6 and 7 if such an
                // instance is registered as a click listener.
                TypographyFragment typographyFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(typographyFragment6, "this$0");
                MaterialAlertDialogBuilder dialogBuilder3 = new MaterialAlertDialogBuilder(typographyFragment6.requireContext());
                dialogBuilder3.setMessage(R.string.reset_font_delete_confirmation);
                dialogBuilder3.setNegativeButton(android.R.string.cancel, null);
                dialogBuilder3.setPositiveButton(R.string.reset_confirmation_positive, SmartspaceFontResetListener.INSTANCE);
                dialogBuilder3.show();
                return false;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Uri obj) {
        // The try spans every branch because openInputStream declares FileNotFoundException. The
        // outer catch rethrows it unchecked, since onActivityResult cannot declare it.
        try {
            switch (this.kind) {
                case 6:
                    Uri uri = (Uri) obj;
                    TypographyFragment typographyFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(typographyFragment, "this$0");
                    // A null Uri skips straight to the failure toast without opening anything.
                    if (uri != null) {
                        InputStream openInputStream = typographyFragment.requireContext().getContentResolver().openInputStream(uri);
                        // openInputStream can return null, and that case also falls through to the
                        // toast.
                        if (openInputStream != null) {
                            InputStream inputStream = openInputStream;
                            boolean primaryFont;
                            // This mirrors Kotlin's use block: if setPrimaryFont throws,
                            // closeFinally closes the stream while keeping the original throwable,
                            // which then reaches the outer catch.
                            try {
                                primaryFont = FontManager.INSTANCE.setPrimaryFont(inputStream);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } finally {
                                    CloseableKt.closeFinally(inputStream, th);
                                }
                            }
                            // On the normal path the stream is closed exactly once, before the
                            // result is checked.
                            CloseableKt.closeFinally(inputStream, null);
                            // Only a true result returns silently, while false falls through to
                            // the toast below.
                            if (primaryFont) {
                                return;
                            }
                        }
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(typographyFragment.requireContext(), R.string.home_category_get_plus_play_failed_try_again, 0).show();
                    return;
                // Kind 7 follows kind 6 step for step, but hands the stream to setSecondaryFont.
                case 7:
                    Uri uri2 = (Uri) obj;
                    TypographyFragment typographyFragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(typographyFragment2, "this$0");
                    if (uri2 != null) {
                        InputStream openInputStream2 = typographyFragment2.requireContext().getContentResolver().openInputStream(uri2);
                        if (openInputStream2 != null) {
                            InputStream inputStream2 = openInputStream2;
                            boolean secondaryFont;
                            try {
                                secondaryFont = FontManager.INSTANCE.setSecondaryFont(inputStream2);
                            } catch (Throwable th2) {
                                try {
                                    throw th2;
                                } finally {
                                    CloseableKt.closeFinally(inputStream2, th2);
                                }
                            }
                            CloseableKt.closeFinally(inputStream2, null);
                            if (secondaryFont) {
                                return;
                            }
                        }
                    }
                    Toast.makeText(typographyFragment2.requireContext(), R.string.home_category_get_plus_play_failed_try_again, 0).show();
                    return;
                // Every kind other than 6 and 7, including 0 to 5, stores the picked file as the
                // smartspace font.
                default:
                    Uri uri3 = (Uri) obj;
                    TypographyFragment typographyFragment3 = this.fragment;
                    Intrinsics.checkNotNullParameter(typographyFragment3, "this$0");
                    if (uri3 != null) {
                        InputStream openInputStream3 = typographyFragment3.requireContext().getContentResolver().openInputStream(uri3);
                        if (openInputStream3 != null) {
                            InputStream inputStream3 = openInputStream3;
                            boolean smartspaceFont;
                            try {
                                smartspaceFont = FontManager.INSTANCE.setSmartspaceFont(inputStream3);
                            } catch (Throwable th3) {
                                try {
                                    throw th3;
                                } finally {
                                    CloseableKt.closeFinally(inputStream3, th3);
                                }
                            }
                            CloseableKt.closeFinally(inputStream3, null);
                            if (smartspaceFont) {
                                return;
                            }
                        }
                    }
                    Toast.makeText(typographyFragment3.requireContext(), R.string.home_category_get_plus_play_failed_try_again, 0).show();
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail, and the original throwable leaves unchanged.
        throw (T) thrown;
    }
}
