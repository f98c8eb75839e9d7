package com.android.launcher3.allapps;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemLongClickListener;

import projekt.launcher.ProjektLauncher;

/**
 * Shows the apps of an AppsList as icons with their titles; a tap starts the app, a long
 * press opens its popup.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    static final class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView label;

        AppViewHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    private final ProjektLauncher launcher;
    private final AppsList appsList;

    public AppsAdapter(ProjektLauncher launcher, AppsList appsList) {
        this.launcher = launcher;
        this.appsList = appsList;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceProfile profile = launcher.getDeviceProfile();
        TextView label = new TextView(parent.getContext());
        label.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, profile.cellHeight + 2 * profile.verticalPadding));
        label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        label.setPadding(0, profile.verticalPadding, 0, 0);
        label.setCompoundDrawablePadding(profile.iconDrawablePaddingPx);
        label.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, profile.iconTextSizePx);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        return new AppViewHolder(label);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppShortcutInfo app = appsList.getShownApps().get(position);
        holder.label.setText(app.title);
        Drawable icon = null;
        if (app.iconBitmap != null) {
            icon = new BitmapDrawable(launcher.getResources(), app.iconBitmap);
        } else if (app.getTargetComponent() != null) {
            try {
                icon = launcher.getPackageManager().getActivityIcon(app.getTargetComponent());
            } catch (PackageManager.NameNotFoundException e) {
                icon = null;
            }
        }
        if (icon != null) {
            int size = launcher.getDeviceProfile().iconSizePx;
            icon.setBounds(0, 0, size, size);
        }
        holder.label.setCompoundDrawables(null, icon, null, null);
        holder.label.setOnClickListener(v -> launcher.startActivitySafely(v, app.getIntent(), app));
        holder.label.setTag(app);
        holder.label.setOnLongClickListener(ItemLongClickListener.INSTANCE);
    }

    @Override
    public int getItemCount() {
        return appsList.getShownApps().size();
    }
}
