/*
 * A Runnable that applies one of three fixed actions to an InterfaceFragment's fingerprint-lock
 * settings, chosen by kind at construction. Two of the actions set the visibility of several lock
 * preferences and the switch's checked state in a single pass. The third navigates to the
 * biometrics screen. The runnable holds only the fragment reference, so it must run while that
 * fragment is still attached to a navigation host.
 */
package com.android.launcher3;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;

public final class FingerprintLockRunnable implements Runnable {
    // 0 disables the lock preferences, 1 opens the biometrics screen, any other value enables them.
    public final int kind;
    public final InterfaceFragment fragment;

    public FingerprintLockRunnable(InterfaceFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                InterfaceFragment interfaceFragment = this.fragment;
                String[] strArr = InterfaceFragment.lockedPrefKeys;
                // Kotlin's check throws NullPointerException if the fragment is null, before any
                // preference is touched.
                Intrinsics.checkNotNullParameter(interfaceFragment, "this$0");
                interfaceFragment.getFingerprintLockFragment().setVisible(false);
                interfaceFragment.getFingerprintLockTimeout().setVisible(false);
                interfaceFragment.getFingerprintLockBehavior().setVisible(false);
                interfaceFragment.getHideLockedAppsOnRecents().setVisible(false);
                interfaceFragment.getFingerprintLockSwitch().setChecked(false);
                return;
            case 1:
                InterfaceFragment interfaceFragment2 = this.fragment;
                String[] strArr2 = InterfaceFragment.lockedPrefKeys;
                Intrinsics.checkNotNullParameter(interfaceFragment2, "this$0");
                // Looks up the NavController from the fragment's host. This throws
                // IllegalStateException if the fragment sits outside a navigation host.
                NavController findNavController = NavHostFragment.findNavController(interfaceFragment2);
                Intrinsics.checkNotNullExpressionValue(findNavController, "NavHostFragment.findNavController(this)");
                findNavController.navigate(R.id.action_interfaceFragment_to_biometricsFragment, null);
                return;
            default:
                InterfaceFragment interfaceFragment3 = this.fragment;
                String[] strArr3 = InterfaceFragment.lockedPrefKeys;
                Intrinsics.checkNotNullParameter(interfaceFragment3, "this$0");
                // Every kind other than 0 and 1 lands here. It shows the lock fragment, timeout
                // and hide-on-recents preferences, leaves the behavior preference hidden, and
                // checks the switch.
                interfaceFragment3.getFingerprintLockFragment().setVisible(true);
                interfaceFragment3.getFingerprintLockTimeout().setVisible(true);
                interfaceFragment3.getFingerprintLockBehavior().setVisible(false);
                interfaceFragment3.getHideLockedAppsOnRecents().setVisible(true);
                interfaceFragment3.getFingerprintLockSwitch().setChecked(true);
                return;
        }
    }
}
