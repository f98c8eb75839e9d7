/*
 * Opens the launcher the way the system does, with a MAIN/HOME intent, after installing eight apps
 * and switching on Smartspace events and weather. It waits for the first page to fill and checks
 * that the launcher is resumed and registered with LauncherAppState. It then draws the window to
 * target/launcher.png, adds a calendar event, broadcasts a time tick, and checks that the event
 * title shows before drawing target/launcher-event.png. draw measures, lays out and renders the
 * decor view into a fixed 1080 x 1920 bitmap.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import projekt.launcher.views.smartspace.SmartspaceViewTest;

import androidx.lifecycle.Lifecycle;

/**
 * The launcher opens as Android opens it: the HOME intent starts ProjektLauncher, which reaches resumed with its
 * layout. This test is also the README's start command: it writes pictures of the launcher's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void homeIntentOpensTheLauncher() throws Exception {
        // The host's part: a device has apps installed.
        SampleApps.resetLauncherState();
        // Each name becomes the package com.example.<lowercase name>, with the name as its label.
        String[] names = {"Phone", "Messages", "Camera", "Browser", "Clock", "Calendar", "Maps", "Music"};
        for (String name : names) {
            SampleApps.install("com.example." + name.toLowerCase(), name);
        }
        // The Smartspace shows the date and the weather of the stand-in server, then the stand-in calendar's event.
        SmartspaceViewTest.prepare();
        // Granting READ_CALENDAR lets the Smartspace read the event added later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        App.getStorage().prefs.edit().putBoolean("pref_smartspace_show_events", true)
                .putBoolean("pref_smartspace_show_weather", true).putString("pref_weather_owm_location", "Paris").commit();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() takes the activity through create, start and resume with the HOME intent as its
        // launch intent.
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class, home).setup();
        ProjektLauncher launcher = controller.get();

        // The wait ends once page 0 holds at least one item.
        SampleApps.waitFor(() -> launcher.workspace.getChildCount() > 0
                && ((com.android.launcher3.CellLayout) launcher.workspace.getChildAt(0)).contents.getChildCount() > 0);
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        assertSame(launcher, LauncherAppState.getInstance().launcher);
        assertNotNull(launcher.workspace);
        assertNotNull(launcher.findViewById(R.id.hotseat));

        TextView weather = launcher.findViewById(R.id.title_weather_text);
        // A weather text starting with "--" is treated as not yet filled in.
        SmartspaceViewTest.await(() -> !weather.getText().toString().startsWith("--"));
        draw(launcher, "target/launcher.png");
        SmartspaceViewTest.addEvent("Team lunch", -15, 45);
        // The time-tick broadcast makes the Smartspace read its data again; after idling, the
        // title must show the event.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Team lunch", ((TextView) launcher.findViewById(R.id.title_text)).getText().toString());
        draw(launcher, "target/launcher-event.png");
        // endRun is called last, after both pictures are written.
        SmartspaceViewTest.endRun();
    }

    private static void draw(ProjektLauncher launcher, String file) throws Exception {
        View decor = launcher.getWindow().getDecorView();
        // Exact measure specs fix the layout at 1080 x 1920, whatever display Robolectric
        // configures.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The window is transparent over the wallpaper: a plain dark one stands in for it.
        canvas.drawColor(Color.DKGRAY);
        decor.draw(canvas);
        File png = new File(file).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is printed so the picture can be found after the run.
        System.out.println("Launcher screen: " + png);
    }
}
