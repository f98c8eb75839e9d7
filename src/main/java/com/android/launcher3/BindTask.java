/*
 * Bundles four unrelated deferred actions into one Runnable. Each constructor stores its four
 * arguments in the shared target, value, callback and extra fields and fixes kind. run() switches
 * on kind, casts the fields back to the types that constructor accepted, and does the matching
 * work. Kind 0 sets up a drag preview's renderer, kind 1 binds a deep shortcut row, kind 2
 * schedules a transport event through a registered backend, and any other kind opens the icon-pack
 * panel.
 */
package com.android.launcher3;

import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.shortcuts.DeepShortcutView;

import projekt.launcher.ProjektLauncher;

public final class BindTask implements Runnable {

    // Selects which of the tasks below run() performs.
    public final int kind;

    /**
     * Object being acted on; its runtime type must match the constructor that set kind, or run()
     * throws ClassCastException.
     */
    public final Object target;

    public final Object value;

    /**
     * Not always a callback: kind 0 stores a Drawable here and kind 3 stores an Intent.
     */
    public final Object callback;

    public final Object extra;

    /**
     * Kind 0: the mask path and foreground drawable are applied to the preview's renderer.
     */
    public BindTask(DragPreview foregroundView, Path maskPath, Drawable callback, ItemInfo itemInfo) {
        this.kind = 0;
        this.target = foregroundView;
        this.value = maskPath;
        this.callback = callback;
        this.extra = itemInfo;
    }

    public BindTask(DeepShortcutView shortcutView, ShortcutInfo shortcutInfo, ShortcutDetails callback, PopupContainerWithArrow container) {
        this.kind = 1;
        this.target = shortcutView;
        this.value = shortcutInfo;
        this.callback = callback;
        this.extra = container;
    }

    /**
     * Kind 2: the payload is encoded by the backend named in the request, then persisted.
     */
    public BindTask(EventScheduler transportRuntime, TransportRequest request, ScheduleCallback callback, TransportEvent encodedPayload) {
        this.kind = 2;
        this.target = transportRuntime;
        this.value = request;
        this.callback = callback;
        this.extra = encodedPayload;
    }

    public BindTask(ProjektLauncher launcher, View componentView, Intent intent, ItemInfo itemInfo) {
        this.kind = 3;
        this.target = launcher;
        this.value = componentView;
        this.callback = intent;
        this.extra = itemInfo;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DragPreview view = (DragPreview) target;
                Path maskPath = (Path) value;
                Drawable foreground = (Drawable) callback;
                ItemInfo info = (ItemInfo) extra;
                DragPreviewRenderer state = view.renderer;
                state.maskPath = maskPath;
                // Folder preview drawables turn bitmap drawing off; every other foreground leaves
                // it on.
                state.drawBitmap = !(foreground instanceof FolderPreviewDrawable);
                if (info.isDisabled()) {
                    // A throwaway FastBitmapDrawable is built only to borrow the color filter it
                    // applies when disabled, so greyed-out items look the same in the preview.
                    FastBitmapDrawable fbd = new FastBitmapDrawable(null, 0);
                    fbd.setDisabled(true);
                    view.renderer.baseFilter =
                            (ColorMatrixColorFilter) fbd.getColorFilter();
                }
                // Refresh comes after the mask, bitmap flag and filter are set, so the preview
                // redraws with all of them.
                view.renderer.refresh();
                return;
            case 1:
                DeepShortcutView shortcutView = (DeepShortcutView) target;
                ShortcutInfo info1 = (ShortcutInfo) value;
                ShortcutDetails sci = (ShortcutDetails) callback;
                PopupContainerWithArrow container = (PopupContainerWithArrow) extra;
                shortcutView.info = info1;
                shortcutView.details = sci;
                shortcutView.bubbleText.applyFromShortcutInfo(info1, false);
                shortcutView.iconView.setBackground(shortcutView.bubbleText.icon);
                CharSequence longLabel = shortcutView.details.shortcut.getLongLabel();
                // Width left for text, e.g. a 300 px view with 24 px total padding on each side
                // leaves 252 px.
                int availableWidth =
                        shortcutView.bubbleText.getWidth()
                                - shortcutView.bubbleText.getTotalPaddingLeft()
                                - shortcutView.bubbleText.getTotalPaddingRight();
                // The long label is used only when it is non-empty and its measured width fits; at
                // exactly 252 px in the example above it still fits, otherwise the short label is
                // shown.
                boolean showLongLabel =
                        !TextUtils.isEmpty(longLabel)
                                && (shortcutView.bubbleText.getPaint()
                                        .measureText(longLabel.toString())
                                        <= availableWidth);
                shortcutView.bubbleText.setText(
                        showLongLabel
                                ? longLabel
                                : shortcutView.details.getShortLabel());
                shortcutView.bubbleText.setOnClickListener(
                        ClickActions.INSTANCE);
                // The popup container takes long presses and touches so that shortcuts can be
                // dragged out of it.
                shortcutView.bubbleText.setOnLongClickListener(container);
                shortcutView.bubbleText.setOnTouchListener(container);
                return;
            case 2:
                EventScheduler runtime = (EventScheduler) target;
                TransportRequest request = (TransportRequest) value;
                ScheduleCallback callback = (ScheduleCallback) this.callback;
                TransportEvent payload = (TransportEvent) extra;
                try {
                    // Backends are looked up by the request's name; an unknown name produces an
                    // IllegalArgumentException for the callback instead of throwing.
                    final EventBackend backend =
                            runtime.backendRegistry.get(request.getBackendName());
                    IllegalArgumentException error = null;
                    if (backend == null) {
                        String errorMessage = String.format("Transport backend '%s' is not registered", request.getBackendName());
                        EventScheduler.LOGGER.warning(errorMessage);
                        error = new IllegalArgumentException(errorMessage);
                    } else {
                        final TransportEvent encoded = backend.prepare(payload);
                        // The callback fires once this call returns, whatever the guard does with
                        // the persist task.
                        runtime.eventGuard.run(
                                new PersistEventTask(runtime, request, encoded));
                    }
                    // A null error reports success.
                    callback.onComplete(error);
                } catch (Exception e) {
                    // Any exception from lookup, prepare or the guard goes to the callback rather
                    // than out of run().
                    EventScheduler.LOGGER
                            .warning("Error scheduling event " + e.getMessage());
                    callback.onComplete(e);
                }
                return;
            // Constructors only set kinds 0 to 3, so this branch handles kind 3.
            default:
                ProjektLauncher launcher = (ProjektLauncher) target;
                View v = (View) value;
                Intent intent = (Intent) this.callback;
                ItemInfo info2 = (ItemInfo) extra;
                ProjektLauncher.iconPackPanel(launcher, v, intent, info2);
                return;
        }
    }
}
