/*
 * Applies an image picked by the user as a launcher item's icon. The request keeps the component,
 * launcher, item and pinned flag so the callback can apply the result later.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import projekt.launcher.ProjektLauncher;

public final class ItemPinRequest implements ProjektLauncher.PendingImageCallback {

    public final AppComponent component;

    public final ProjektLauncher viewHolder;

    public final ItemInfo itemInfo;

    public final boolean isPinned;

    public ItemPinRequest(AppComponent component, ProjektLauncher viewHolder,
                          ItemInfo itemInfo, boolean isPinned) {
        this.component = component;
        this.viewHolder = viewHolder;
        this.itemInfo = itemInfo;
        this.isPinned = isPinned;
    }

    /**
     * Makes the picked image the item's icon, scaled like the other launcher icons, and reads the
     * item's app again so the new icon shows.
     */
    @Override
    public void onImagePicked(Drawable image) {
        IconFactory factory = IconFactory.obtain(viewHolder);
        // Takes the scale from the factory's normalizer so the bitmap matches the size of other
        // icons.
        float scale = factory.getNormalizer().getScale(image, null, null, null);
        Drawable icon = new BitmapDrawable(viewHolder.getResources(), factory.createIconBitmap(image, scale, false));
        // The factory is recycled only after the bitmap has been created, so it must not be used
        // past this line.
        factory.recycle();
        component.applyIcon(icon, itemInfo, isPinned, null, null);
        ComponentName target = itemInfo.getTargetComponent();
        // Items without a target component get the icon but no model refresh.
        if (target != null) {
            LauncherAppState.getInstance(viewHolder).model.onPackageChanged(target.getPackageName(), itemInfo.user);
        }
    }

}
