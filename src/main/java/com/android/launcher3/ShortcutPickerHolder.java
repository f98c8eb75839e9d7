/*
 * Lists every activity that answers ACTION_CREATE_SHORTCUT as adapter rows. The list is read once
 * in the constructor and never refreshed, so a row's position stays valid as an index into
 * shortcuts for the adapter's whole life.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import projekt.launcher.R;

/**
 * The rows of the shortcut chooser dialog: every activity that creates shortcuts, with its icon
 * and label, so a row's position is the index into shortcuts. It queries the package manager when
 * built, so it is built off the main thread.
 */
public final class ShortcutPickerHolder extends BaseAdapter {
    public final Context context;
    public final List<ResolveInfo> shortcuts;

    public ShortcutPickerHolder(Context context) {
        this.context = context;
        // Flags 0 applies no extra filter to the query. The package manager is called here, on
        // whatever thread builds the adapter.
        this.shortcuts = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
    }

    @Override
    public int getCount() {
        return shortcuts.size();
    }

    @Override
    public Object getItem(int position) {
        return shortcuts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which holds because the list never changes after
        // construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Only a new row is inflated, from the calendar chooser layout,
        // whose radio button is hidden below because this list has no selection.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.calendar_chooser, null);
        PackageManager packageManager = context.getPackageManager();
        // Label and icon are loaded again from the package manager on every bind.
        ResolveInfo shortcut = shortcuts.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(shortcut.loadLabel(packageManager));
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(shortcut.loadIcon(packageManager));
        view.findViewById(R.id.radio).setVisibility(View.GONE);
        return view;
    }
}
