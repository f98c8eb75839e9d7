/*
 * Serves several settings and service callbacks from one object. Each constructor records a kind
 * number for its target type, and each callback casts target back to the type it expects.
 * onPreferenceChange and onPreferenceClick switch on kind, while the other callbacks assume their
 * matching target and throw ClassCastException for any other. Dock and recents preference changes
 * wait on a storage permission check, the color page recreates its activity, and clicks open
 * system settings or a notification access dialog. The smartspace path turns a last-known
 * location, or one fresh fix, into a weather lookup, and the billing path runs an installer check
 * after an OK acknowledgement.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.preference.Preference;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.karumi.dexter.Dexter;

import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.payments.PlayBillingManager;
import projekt.launcher.preferences.NotificationServicePreference;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class SettingsActionHandler
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
        OnCompleteListener, FontManager.TypefaceCallback, AcknowledgePurchaseResponseListener {

    /**
     * Numbers the target type: 0 dock, 1 recents, 2 Qsb, 3 color, 4 billing, 5 notification
     * preference, 6 PreferenceHost, 7 TextView array, 8 smartspace; it picks the branch in the two
     * switch methods.
     */
    public final int kind;
    public final Object target;

    public SettingsActionHandler(PreferenceHost target) {
        this.kind = 6;
        this.target = target;
    }

    public SettingsActionHandler(InterfaceDockFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public SettingsActionHandler(InterfaceRecentsFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public SettingsActionHandler(Qsb target) {
        this.kind = 2;
        this.target = target;
    }

    public SettingsActionHandler(ColorFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public SettingsActionHandler(PlayBillingManager target) {
        this.kind = 4;
        this.target = target;
    }

    public SettingsActionHandler(NotificationServicePreference target) {
        this.kind = 5;
        this.target = target;
    }

    public SettingsActionHandler(SmartspaceView target) {
        this.kind = 8;
        this.target = target;
    }

    public SettingsActionHandler(TextView[] target) {
        this.kind = 7;
        this.target = target;
    }

    public void onAcknowledgePurchaseResponse(final BillingResult result) {
        final PlayBillingManager m = (PlayBillingManager) this.target;
        Intrinsics.checkNotNullParameter(m, StringDecryptor.decrypt(-2908369092344L));
        StringDecryptor.decrypt(-2938433863416L);
        // Code 0 is BillingResponseCode.OK; any other code ends the acknowledgement without
        // action, and the check receives an integer parsed from a stored string.
        if (result.getResponseCode() == 0) {
            m.handleInstallerCheck(Integer.parseInt(StringDecryptor.decrypt(-2968498634488L)));
        }
    }

    @Override
    public void onTypefaceLoaded(final Typeface typeface) {
        // For a kind 7 handler, applies the loaded typeface to each TextView in the array and
        // skips null slots.
        final TextView[] views = (TextView[]) this.target;
        final int i = SmartspaceView.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(views, "$views");
        for (final TextView onTypefaceLoaded : views) {
            if (onTypefaceLoaded != null) {
                onTypefaceLoaded.setTypeface(typeface);
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only kinds 0 and 1 have their own cases; every other kind falls into the ColorFragment
        // branch, so a handler of another kind would throw ClassCastException there.
        switch (kind) {
            case 0:
                InterfaceDockFragment fragment = (InterfaceDockFragment) this.target;
                String[] ss = InterfaceDockFragment.dockPreferenceKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The new value travels inside the listener, which receives the
                // READ_EXTERNAL_STORAGE outcome from Dexter once check() runs.
                StoragePermissionListener2 listener = new StoragePermissionListener2(newValue, fragment);

                Dexter.withContext(fragment.requireContext())
                        .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(listener).check();
                // Returning false stops the preference from storing the value now, since the
                // change waits on the permission result.
                return false;
            case 1:
                InterfaceRecentsFragment fragment2 = (InterfaceRecentsFragment) this.target;
                int defaultInt =  InterfaceRecentsFragment.DEFAULT_INT;
                projekt.launcher.fragments.layout.pages.StoragePermissionListener listener2 = new projekt.launcher.fragments.layout.pages.StoragePermissionListener(fragment2, newValue);

                Dexter.withContext(fragment2.requireContext())
                        .withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(listener2).check();
                return false;
            default:
                ColorFragment fragment3 = (ColorFragment) target;
                int iZERO = ColorFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                // Rebuilds the activity; returning true lets the preference store the new value.
                fragment3.requireActivity().recreate();
                return true;
        }

    }

    @Override
    public void onComplete(Task task) {
        final SmartspaceView smartspaceView = (SmartspaceView) this.target;
        final int i = SmartspaceView.DEFAULT_FLAGS;
        Intrinsics.checkNotNullParameter(smartspaceView, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // A successful task with a non-null Location goes straight to the weather lookup; a failed
        // task or a null location falls through to a fresh request.
        if (task.isSuccessful()) {
            final Location location = (Location) task.getResult();
            if (location != null) {
                smartspaceView.weatherProvider.getWeatherByLocation(new LatLon(location.getLatitude(), location.getLongitude()), smartspaceView.weatherListener);
                return;
            }
        }
        final FusedLocationProviderClient locationClient = smartspaceView.locationClient;
        // Throws NullPointerException if the view has no location client, before any request is
        // built.
        Objects.requireNonNull(locationClient);

        // No usable last location: request a current one that expires after 30 seconds
        final LocationRequest request = LocationRequest.create();
        // 102 is LocationRequest's balanced power accuracy priority; the zero intervals ask for
        // the fix as soon as one is available.
        request.setPriority(102);
        request.setInterval(0L);
        request.setFastestInterval(0L);
        request.setExpirationDuration(30000L);

        // One fix is enough. The play-services-location of this build has no current-location
        // request, so a single location update stands in for it and is handled on the main thread.
        request.setNumUpdates(1);
        locationClient.requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // A result without a location ends quietly, with no weather lookup.
                final Location current = result.getLastLocation();
                if (current != null) {
                    smartspaceView.weatherProvider.getWeatherByLocation(new LatLon(current.getLatitude(), current.getLongitude()), smartspaceView.weatherListener);
                }
            }
        }, Looper.getMainLooper());
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Kind 2 opens voice input settings; any other kind is treated as the notification
        // preference of kind 5.
        switch (kind) {
            case 2:
                Qsb fragment = (Qsb) this.target;
                int defaultInt = Qsb.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                Context context = fragment.requireContext();
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, and the :settings: extras ask the settings
                // screen to focus its default_assist entry.
                Intent intent = new Intent("android.settings.VOICE_INPUT_SETTINGS").putExtra(":settings:show_fragment_args", BundleKt.bundleOf(new Pair<String, String>(":settings:fragment_args_key", "default_assist"))).setFlags(268435456);

                // If no activity handles the intent, nothing opens and the click still counts as
                // handled.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException activityNotFoundException) {
                    // Do nothing
                }
                return true;
            default:
                NotificationServicePreference p = (NotificationServicePreference) this.target;
                Intrinsics.checkNotNullParameter(p, "this$0");
                // getIndex maps the access state to an index: 0 opens notification settings on the
                // badging entry, 1 shows a dialog only when LauncherUtils.isAtLeastO is set, 2
                // opens notification access settings, and any other index does nothing.
                int state = IconShapeIndexes.getIndex(p.accessState);
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) return true;
                        p.openNotificationAccessSettings();
                    } else if (LauncherUtils.isAtLeastO) {
                        String message = p.context.getString(R.string.msg_missing_notification_access, p.context.getString(R.string.derived_app_name));
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(p.context).setTitle(R.string.title_missing_notification_access);
                        dialogBuilder.setMessage(message);
                        // Cancel only dismisses the dialog, while the positive button hands the
                        // preference to DialogClickListener.
                        dialogBuilder.setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(R.string.title_change_settings, new DialogClickListener(p)).show();
                    }
                } else {
                    Intent intent3 = new Intent("android.settings.NOTIFICATION_SETTINGS").addFlags(268435456).putExtra(":settings:fragment_args_key", "notification_badging");

                    try {
                        p.context.startActivity(intent3);
                    }
                    catch (ActivityNotFoundException e) {
                        // Do nothing
                    }

                }
                return true;
        }
    }

    /**
     * A billing call ended with the result code without a response (e.g. it timed out): the
     * billing kind takes it as the purchase acknowledgement's result.
     */
    public void handleResult(int resultCode) {
        // Only the response code is set, so a code of 0 leads to the installer check and any other
        // code is dropped.
        onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(resultCode).build());
    }
}
