/*
 * Checks that tapping the default-launcher row in HomeFragment enables the ProjektDummyLauncher
 * chooser only while a home intent is started, then hands it back to its default state. The Host
 * activity records the chooser's enabled setting at the moment startActivity runs, so the test can
 * compare the state during the start with the state once the click has finished.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import projekt.launcher.fragments.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class ProjektDummyLauncherTest {

    /** Notes whether the chooser was enabled when the settings asked for home. */
    public static class Host extends FragmentActivity {
        /**
         * Filled in only when an activity is started through this host.
         */
        int chooserStateAtStart;

        @Override
        public void startActivity(Intent intent, Bundle options) {
            // Read before calling super, so the value is the setting at the moment of the start
            // and not after the fragment's later change.
            chooserStateAtStart = getPackageManager().getComponentEnabledSetting(
                    new ComponentName(this, ProjektDummyLauncher.class));
            super.startActivity(intent, options);
        }
    }

    @Test
    public void defaultLauncherRowAsksForHomeWithTheChooserOnlyMeanwhileEnabled() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HomeFragment fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PackageManager pm = host.getPackageManager();
        ComponentName chooser = new ComponentName(host, ProjektDummyLauncher.class);
        // The chooser must begin disabled; MATCH_DISABLED_COMPONENTS is needed because without it
        // the lookup does not return a disabled component.
        assertFalse(pm.getActivityInfo(chooser, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);

        fragment.findPreference("home_default_launcher").performClick();
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Enabled during the start but DEFAULT afterwards, not DISABLED: the explicit setting is
        // cleared and the manifest's value applies again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, host.chooserStateAtStart);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(chooser));
    }
}
