/*
 * Launcher icon view that draws an item's bitmap above its label and restyles both from the
 * settings of the place it sits in. applyFromShortcutInfo sets the tag and bitmap, then
 * applyIconSettings picks folder, drawer, dock or workspace settings, sizes icon and label, and
 * recounts the badge that onDraw paints. While attached, the view restyles on any preference
 * change. updateProgress swaps in a progress drawable while a promised app installs.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.shortcuts.DeepShortcutView;

import projekt.launcher.App;

/**
 * An icon with its label below, styled by the icon settings of the place it sits in: the desktop,
 * the dock, the app drawer or a folder.
 */
public class BubbleTextView extends TextView implements SharedPreferences.OnSharedPreferenceChangeListener {

    /** The icon sits in the app drawer, which has its own label colour and sizes. */
    public boolean hasCustomTextColor;

    /** The icon sits in a folder, which has its own sizes. */
    public boolean hasCustomFolderTweaks;

    /**
     * Captured in the constructor, these are the fallback for a colour of -1 and the base that the
     * text scale multiplies.
     */
    private final int defaultTextColor;
    private final float defaultTextSize;
    /**
     * The unscaled bitmap of the bound item, kept so the icon can be rebuilt at a new size; null
     * until an item is bound.
     */
    private Bitmap iconBitmap;

    /** The icon the view shows, sized for its place; a shortcut row of a popup shows it beside the label. */
    public Drawable icon;

    /** How many notifications the icon's app shows; a dot is drawn on the icon while above 0. */
    public int badgeCount;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** An icon whose label takes its look from the style (e.g. light over the wallpaper). */
    public BubbleTextView(Context context, AttributeSet attrs, int defStyleRes) {
        // The defaults are read right after super, so they reflect the style alone before any
        // setting changes colour or size.
        super(context, attrs, 0, defStyleRes);
        defaultTextColor = getCurrentTextColor();
        defaultTextSize = getTextSize();
    }

    /** Shows the app's icon and title; the view's tag becomes the app's info. */
    public void applyFromShortcutInfo(AppShortcutInfo info) {
        applyFromItem(info);
    }

    /**
     * Shows the entry's icon and title; the view's tag becomes the entry. promiseStateChanged
     * asks to show how far the install of a promised app has got.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyFromItem(info);
        if (promiseStateChanged) {
            updateProgress();
        }
    }

    private void applyFromItem(ItemInfoWithIcon info) {
        // The tag is set first because applyIconSettings reads it for the title, the dock check
        // and the badge.
        setTag(info);
        iconBitmap = info.iconBitmap;
        applyIconSettings();
    }

    /** While shown, the icon follows the icon settings of its place as they change. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        App.getStorage().prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so a detached icon stops restyling
        // itself.
        App.getStorage().prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        applyIconSettings();
    }

    /** Sizes the icon and label and colours the label after the settings of the icon's place. */
    private void applyIconSettings() {
        AppPreferences storage = App.getStorage();
        SharedPreferences prefs = storage.prefs;
        // Null before any item is bound; the label is then cleared and the badge count stays 0.
        ItemInfo info = (ItemInfo) getTag();
        float iconScale;
        float textScale;
        int textColor;
        boolean showText;
        // Branches are tried in this order, so a folder icon takes folder settings even if
        // hasCustomTextColor is also set, and only other icons reach the dock check.
        if (hasCustomFolderTweaks) {
            boolean enabled = storage.isFolderTweaksEnabled();
            iconScale = storage.getFolderIconScale();
            textScale = storage.getCustomFolderIconTextScale();
            // A folder label gets the custom colour only when folder tweaks are on and the colour
            // toggle is set; otherwise -1 keeps the default.
            textColor = enabled && prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false)
                    ? prefs.getInt("pref_custom_folder_icon_text_color", -1) : -1;
            // The label is hidden only when tweaks are on and its switch is off.
            showText = !enabled || prefs.getBoolean("pref_enable_folder_icon_text", false);
        } else if (hasCustomTextColor) {
            iconScale = storage.getCustomIconSizeScale();
            textScale = storage.getIconTextScale();
            textColor = storage.getCustomIconTextColor();
            showText = true;
        } else if (info != null && info.container == -101L) {
            iconScale = storage.getDockIconSizeScale();
            textScale = storage.getDockIconTextScale();
            textColor = storage.isCustomDockIconTextColorEnabled() && storage.isDockIconTextColorToggled()
                    ? prefs.getInt("pref_custom_dock_icon_text_color", -1) : -1;
            showText = storage.isDockIconTextShown();
        } else {
            boolean enabled = storage.isWorkspaceIconTextColorEnabled();
            iconScale = storage.getWorkspaceIconSizeScale();
            // The stored percentage is clamped to the icon size bounds and turned into a factor.
            // For example, with bounds 50 and 150, a stored 170 gives 1.5; with the setting off,
            // the scale is 1.
            textScale = enabled ? Math.max(storage.getIconSizeMin(), Math.min(storage.getIconSizeMax(),
                    prefs.getInt("pref_custom_workspace_icon_text_scale", 100))) / 100f : 1f;
            textColor = enabled && prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false)
                    ? prefs.getInt("pref_custom_workspace_icon_text_color", -1) : -1;
            showText = !enabled || prefs.getBoolean("pref_enable_workspace_icon_text", false);
        }

        // -1 stands for "no custom colour", so the label keeps the colour of the layout.
        setTextColor(textColor != -1 ? textColor : defaultTextColor);
        // getTextSize returns pixels, so the scaled size is set in pixels as well.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize * textScale);
        setText(showText && info != null ? info.title : null);

        DeviceProfile profile = DeviceProfile.instance.get();
        if (iconBitmap != null) {
            // For example, an iconSizePx of 144 at scale 0.9 gives Math.round(129.6) = 130 pixels
            // square.
            int size = Math.round(profile.iconSizePx * iconScale);
            Drawable icon = new BitmapDrawable(getResources(), iconBitmap);
            icon.setBounds(0, 0, size, size);
            this.icon = icon;
            // Inside a DeepShortcutView, the scaled drawable is only kept in icon and is not set
            // above the label.
            if (!(getParent() instanceof DeepShortcutView)) {
                setCompoundDrawables(null, icon, null, null);
            }
        }
        setCompoundDrawablePadding(profile.iconDrawablePaddingPx);
        applyBadgeState();
    }

    /**
     * Counts the notifications of the icon's app anew, as the notification listener keeps them; the
     * count stays 0 while the system's notification dots setting is off.
     */
    public void applyBadgeState() {
        ItemInfo info = (ItemInfo) getTag();
        // The secure setting is read with a default of 1, so dots count as on unless it is set
        // otherwise.
        boolean badging = Settings.Secure.getInt(getContext().getContentResolver(), "notification_badging", 1) == 1;
        // Needs a bound item with a target component; the count is looked up by that component's
        // package name.
        badgeCount = badging && info != null && info.getTargetComponent() != null
                ? NotificationListener.getCount(info.getTargetComponent().getPackageName()) : 0;
        invalidate();
    }

    /** Draws the notification dot at the top right of the icon, in the colour and size the settings give. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 1 is the top compound drawable, where the icon sits; with no icon or a count of 0,
        // nothing is drawn.
        Drawable icon = getCompoundDrawables()[1];
        if (badgeCount <= 0 || icon == null) {
            return;
        }
        AppPreferences storage = App.getStorage();
        badgePaint.setColor(storage.prefs.getBoolean("pref_notification_badge_color_toggle", false)
                ? storage.prefs.getInt("pref_notification_badge_color", 0xFFE53935) : 0xFFE53935);
        // The radius is 12% of the icon width times the dot scale; for example, a 130 px icon at
        // scale 1 gives 15.6 px.
        float radius = icon.getBounds().width() * 0.12f * storage.getNotificationDotScale();
        // The icon is taken as centred horizontally, so its left edge is at half the spare width.
        float left = (getWidth() - icon.getBounds().width()) / 2f;
        // The centre lies one radius in from the icon's right edge and one radius below the top
        // padding, so the circle fits in the icon's top right corner.
        canvas.drawCircle(left + icon.getBounds().width() - radius, getPaddingTop() + radius, radius, badgePaint);
    }

    /**
     * Shows how far the install of the icon's app has got: until the install is complete, the icon
     * stays faded and small, with a ring in the icon shape that fills as the install goes on.
     */
    public void updateProgress() {
        Object tag = getTag();
        // Only a ShortcutInfo tag carries progress; any other tag counts as complete at 100.
        int progress = tag instanceof ShortcutInfo ? ((ShortcutInfo) tag).progress : 100;
        setAlpha(progress < 100 ? 0.5f : 1f);
        Drawable icon = getCompoundDrawables()[1];
        if (progress < 100 && iconBitmap != null) {
            // The progress drawable is made only once; later calls just move its level.
            if (!(icon instanceof PathProgressDrawable)) {
                Drawable plain = icon;
                icon = new PathProgressDrawable((ShortcutInfo) tag,
                        IconShapePaths.getPath(App.getStorage().getIconShapeOrDefault()), getContext());
                if (plain != null) {
                    // Taking the old drawable's bounds keeps the icon's size, since compound
                    // drawables are drawn at their own bounds.
                    icon.setBounds(plain.getBounds());
                }
                setCompoundDrawables(null, icon, null, null);
            }
            icon.setLevel(progress);
        } else if (icon instanceof PathProgressDrawable) {
            applyIconSettings();
        }
    }

    /**
     * Shows the install state of the icon's promised app anew; promiseStateChanged tells that the
     * state itself changed, not only its progress.
     */
    public void applyPromiseState(boolean promiseStateChanged) {
        // The item is bound again only when its state changed, which also rebuilds the icon;
        // progress is updated either way.
        if (promiseStateChanged && getTag() instanceof ShortcutInfo) {
            applyFromItem((ShortcutInfo) getTag());
        }
        updateProgress();
    }

    /** How long a hold takes to count as a long-press. */
    public final CheckLongPressHelper longPressHelper = new CheckLongPressHelper();

    /** An update of the icon that waits to be shown, its count, and the icon's alpha offset. */
    public ItemInfo pendingInfo;
    public int pendingCount;
    public float alphaOffset;
    public boolean pendingUpdate;

    /** The same as applyFromShortcutInfo, as the predictions row calls it. */
    public void applyAppInfo(AppShortcutInfo info) {
        applyFromShortcutInfo(info);
    }

    public void applyShortcutInfo(ShortcutInfo info, boolean promiseStateChanged) {
        applyFromShortcutInfo(info, promiseStateChanged);
    }
}
