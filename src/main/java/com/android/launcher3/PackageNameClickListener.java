/*
 * Shared click listener that reads the text of the clicked TextView and hands it to
 * copyToClipboard, which places it on the system clipboard and confirms with a short toast.
 */
package com.android.launcher3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import projekt.launcher.R;

/**
 * Copies the package name shown in the app info sheet to the clipboard. The clicked view is the
 * TextView that shows it.
 */
public final class PackageNameClickListener implements View.OnClickListener {
    public static final PackageNameClickListener INSTANCE = new PackageNameClickListener();

    private PackageNameClickListener() {
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the listener is attached to a view that is not a
        // TextView.
        copyToClipboard(view.getContext(), ((TextView) view).getText());
    }

    /**
     * Puts text on the clipboard as plain text and confirms it with a short toast.
     */
    static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        // Replaces whatever clip the clipboard held; the same text also serves as the clip's
        // label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
