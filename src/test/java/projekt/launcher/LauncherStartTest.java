package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.android.launcher3.LauncherAppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import androidx.lifecycle.Lifecycle;

/**
 * The launcher opens as Android opens it: the HOME intent starts ProjektLauncher, which reaches resumed with its
 * layout. This test is also the README's start command: it writes a picture of the launcher's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStartTest {

    @Test
    public void homeIntentOpensTheLauncher() throws Exception {
        // The host's part: a device has apps installed.
        SampleApps.resetLauncherState();
        String[] names = {"Phone", "Messages", "Camera", "Browser", "Clock", "Calendar", "Maps", "Music"};
        for (String name : names) {
            SampleApps.install("com.example." + name.toLowerCase(), name);
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class, home).setup();
        ProjektLauncher launcher = controller.get();

        SampleApps.waitFor(() -> launcher.workspace.getChildCount() > 0
                && ((com.android.launcher3.CellLayout) launcher.workspace.getChildAt(0)).contents.getChildCount() > 0);
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        assertSame(launcher, LauncherAppState.getInstance().launcher);
        assertNotNull(launcher.workspace);
        assertNotNull(launcher.findViewById(R.id.hotseat));

        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen: " + png);
    }
}
