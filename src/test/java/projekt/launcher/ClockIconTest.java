/*
 * Builds a clock app whose icon is a three-layer LayerDrawable with metadata naming its hand
 * layers. It then checks that DynamicDrawableFactory turns that icon into an AutoUpdateClock and
 * that updateTime sets each hand's level from a given time, measured against the default hour the
 * icon was drawn at.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.os.Process;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.AutoUpdateClock;
import com.android.launcher3.DynamicClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import projekt.launcher.utils.clock.DynamicDrawableFactory;

/**
 * The clock app's icon is live: its hands, the layers that the clock app names, show the time.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockIconTest {

    @Before
    public void reset() {
        // Resets the shared launcher state before every test, so no earlier test's apps or
        // settings carry over into the clock install.
        SampleApps.resetLauncherState();
    }

    /**
     * A hand whose level maps linearly onto a full turn: RotateDrawable levels run from 0 to 10000
     * between its from- and to-degrees, here 0 and 360, so level 2500 is 90 degrees. The
     * ColorDrawable only gives it a child to rotate.
     */
    private static RotateDrawable hand() {
        RotateDrawable hand = new RotateDrawable();
        hand.setDrawable(new ColorDrawable());
        hand.setToDegrees(360);
        return hand;
    }

    @Test
    public void theClockIconsHandsFollowTheTime() throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName clock = DynamicClock.CLOCK_COMPONENT;
        SampleApps.install(clock.getPackageName(), clock.getClassName(), "Clock");
        // The clock app's icon: a face, the hour hand and the minute hand, drawn at 10:00.
        ActivityInfo activity = context.getPackageManager().getActivityInfo(clock, 0);
        // A fresh Bundle, so the activity carries just the three keys below.
        activity.metaData = new Bundle();
        // Layer indices count from 0 in the LayerDrawable given as the icon: 0 is the face, 1 the
        // hour hand and 2 the minute hand.
        activity.metaData.putInt("com.google.android.apps.nexuslauncher.HOUR_LAYER_INDEX", 1);
        activity.metaData.putInt("com.google.android.apps.nexuslauncher.MINUTE_LAYER_INDEX", 2);
        activity.metaData.putInt("com.google.android.apps.nexuslauncher.DEFAULT_HOUR", 10);
        // Registers the changed ActivityInfo with the package manager's shadow, so later lookups
        // of the clock activity see the metadata.
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(context.getPackageManager()).addActivityIcon(clock,
                new LayerDrawable(new Drawable[]{new ColorDrawable(), hand(), hand()}));

        // Wraps the first and only activity of the clock package, for the current user, as the
        // launcher's app item.
        AppShortcutInfo info = new AppShortcutInfo(context, context.getSystemService(LauncherApps.class)
                .getActivityList(clock.getPackageName(), Process.myUserHandle()).get(0), Process.myUserHandle());
        Drawable icon = new DynamicDrawableFactory(context).newIcon(info);
        assertTrue(icon instanceof AutoUpdateClock);

        Calendar time = Calendar.getInstance();
        // 13:30 on a 12-hour dial is 1:30, so from the icon's 10:00 the hour hand moves (13 - 10)
        // + 30/60 = 3.5 hours, which is 3.5/12 of 10000, about 2917.
        time.set(2026, Calendar.JANUARY, 1, 13, 30, 0);
        ((AutoUpdateClock) icon).updateTime(time);
        LayerDrawable layers = ((AutoUpdateClock) icon).layers.getLayerDrawable();
        // 3.5 hours after the icon's 10:00 of a 12-hour turn; half a turn of the minute hand.
        assertEquals(3.5 / 12 * 10000, layers.getDrawable(1).getLevel(), 1);
        // With no tolerance, since 30 of 60 minutes is exactly 10000 / 2 = 5000.
        assertEquals(5000, layers.getDrawable(2).getLevel());
    }
}
