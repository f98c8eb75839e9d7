/*
 * One listener class serves two buttons, told apart by the kind given at construction.
 */
package com.android.launcher3

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import projekt.launcher.activities.backupreset.BackupActivity

/**
 * Clicks of the create-backup screen: kind 0 is the toolbar's close button, which leaves the
 * screen; kind 1 is the apply button, which starts the backup in the activity's lifecycle scope,
 * so it is cancelled when the screen goes away.
 */
class BackupClickListener(val activity: BackupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind other than 0 takes the backup branch, not only 1. Each click launches its own
        // coroutine, which lifecycleScope runs on the main dispatcher.
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.lifecycleScope.launch { activity.doBackup() }
        }
    }
}
