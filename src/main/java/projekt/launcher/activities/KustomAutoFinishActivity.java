/*
 * Finishes itself during onCreate, so starting it never leaves a screen of its own.
 */
package projekt.launcher.activities;

import android.os.Bundle;

import com.android.launcher3.BaseActivity;

public class KustomAutoFinishActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
