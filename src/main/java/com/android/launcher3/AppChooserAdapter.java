/*
 * Feeds a list of launcher activities to a list widget as inflated rows, reusing recycled rows
 * when the widget offers them. getCount, getItem and getItemId all index the same apps list, so a
 * row's id equals its position. getView fills the title and icon from the LauncherActivityInfo.
 * Only when selection is on and a key is set does it also read the stored package string, on every
 * bind, to check the radio.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * The rows of an app chooser dialog: each app's icon and label, in the order given, so a row's
 * position is the index into apps. With showSelection, a radio marks the app whose package is
 * stored under prefKey.
 */
public final class AppChooserAdapter extends BaseAdapter {
    public final Context context;
    public final List<LauncherActivityInfo> apps;
    public final String prefKey;
    public final boolean showSelection;

    public AppChooserAdapter(Context context, List<LauncherActivityInfo> apps, String prefKey, boolean showSelection) {
        this.context = context;
        this.apps = apps;
        this.prefKey = prefKey;
        this.showSelection = showSelection;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field below, including the radio's visibility,
        // is set again on each bind, so a reused row never keeps the state of the app it showed
        // before.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.calendar_chooser, null);
        LauncherActivityInfo app = apps.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(app.getLabel());
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(app.getIcon(0));
        RadioButton radio = view.findViewById(R.id.radio);
        if (showSelection && prefKey != null) {
            radio.setVisibility(View.VISIBLE);
            // Only the package is compared, so two activities of one package would both show as
            // checked. A missing preference (null) checks no row, since equals(null) is false.
            radio.setChecked(app.getComponentName().getPackageName()
                    .equals(App.Companion.getStorage().prefs.getString(prefKey, null)));
        } else {
            radio.setVisibility(View.GONE);
        }
        return view;
    }
}
