/*
 * An abstract base for activities that handle results. Results are handed straight to
 * BaseActivity's handling.
 */
package com.android.launcher3;

import android.content.Intent;

/**
 * An activity that starts others for a result; a request that cannot be made is answered as cancelled.
 */
public abstract class HostActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
