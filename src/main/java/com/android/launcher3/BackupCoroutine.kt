/*
 * Runs a backup from the backup screen: it shows the loading state, runs BackupTask on the IO
 * dispatcher under a name taken from the title field, then restores the views and, if a file came
 * back, reports its name and closes with RESULT_OK.
 */
package com.android.launcher3

import android.app.Activity
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupActivity

suspend fun BackupActivity.doBackup() {
    runOnUiThread { updateViews(isLoading = true) }
    // Slashes become underscores, so a title "a/b" gives the name "a_b".
    val name = binding.title.text.toString().replace('/', '_')
    val file = withContext(Dispatchers.IO, BackupTask(this@doBackup, name, null) as suspend CoroutineScope.() -> DocumentFile?)
    runOnUiThread { updateViews(isLoading = false) }

    // A null result leaves the screen open and shows no message.
    if (file != null) {
        Toast.makeText(this, getString(R.string.backup_successful).format(file.name), Toast.LENGTH_SHORT).show()
        setResult(Activity.RESULT_OK)
        finishAfterTransition()
    }
}
