/*
 * Finishes itself as soon as it is created and draws nothing, so picking it in the home chooser
 * goes straight back to what was showing before.
 */
package projekt.launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled by default. The settings enable it only while they ask for the
 * home screen, so that the system shows its chooser of home apps; picked, it just closes.
 */
public class ProjektDummyLauncher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
