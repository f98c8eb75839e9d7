package com.android.launcher3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Subclasses tie the scope to a lifecycle; the job is launched at once but its body is suspended
 * whenever the lifecycle drops below resumed.
 */
abstract class LifecycleCoroutineScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    /** Launches [block] so that it only runs while [lifecycle] is at least resumed. */
    fun launchWhenResumed(block: suspend CoroutineScope.() -> Unit): Job =
        launch { lifecycle.whenResumed(block) }
}
