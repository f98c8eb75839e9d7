/*
 * The constructor loads the app component, sorts its icon packs by title without regard to case,
 * and then puts the own-icons entry first. Rows are TextViews with the icon above the title, all
 * sharing one click listener. Binding sets each row's tag and activated state, and the listener
 * reads that tag to tell which pack was tapped.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The icon-pack panel's list: the apps' own icons, then the installed icon packs by title, each
 * with its icon; the pack in use is marked. A tap goes to the listener with the row's package (its
 * tag; empty for the own icons). Made off the main thread: it looks up the installed packs.
 */
public final class IconPackAdapter extends RecyclerView.Adapter<IconPackAdapter.Holder> {
    public final ProjektLauncher launcher;
    public final View.OnClickListener listener;
    public final List<AppComponent.SupportedPackage> packs = new ArrayList<>();

    public IconPackAdapter(ProjektLauncher launcher, View.OnClickListener listener) {
        this.launcher = launcher;
        this.listener = listener;
        AppComponent component = LauncherAppState.getInstance(launcher).getAppComponent();
        // iconPacks is read right after this call, so it must be filled by load first.
        component.load();
        packs.addAll(component.iconPacks.values());
        // The list is sorted before the own-icons entry is added at position 0, so that entry
        // stays first whatever its title.
        Collections.sort(packs, (first, second) -> first.title.compareToIgnoreCase(second.title));
        // The empty package name is the tag that a tap on this row passes on.
        packs.add(0, new AppComponent.SupportedPackage(launcher.getString(R.string.icon_pack_popup_default_icons),
                launcher.getApplicationInfo().loadIcon(launcher.getPackageManager()), ""));
    }

    /** A row of the list: the pack's icon above its title. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is a quarter of the platform icon size: a 192 px icon gives 48 px on each side
        // and between icon and text.
        int padding = parent.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 4;
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setCompoundDrawablePadding(padding);
        // Rows are reused for other positions, so the shared listener must learn the pack from the
        // tag set in onBindViewHolder, not from the holder.
        view.setOnClickListener(listener);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppComponent.SupportedPackage pack = packs.get(position);
        TextView view = (TextView) holder.itemView;
        int size = launcher.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Drawable icon = pack.icon;
        // setCompoundDrawables draws a drawable at its own bounds, so bounds are set here; a null
        // icon leaves the row with text only.
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
        }
        view.setCompoundDrawables(null, icon, null, null);
        view.setText(pack.title);
        view.setTag(pack.packageName);
        // packageName must not be null here, or equals would throw. Only the row whose package
        // equals the stored pack is activated.
        view.setActivated(pack.packageName.equals(App.Companion.getStorage().getIconPack()));
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }
}
