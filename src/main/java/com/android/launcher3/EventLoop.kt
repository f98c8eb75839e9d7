package com.android.launcher3

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Queue of tasks run one at a time by [runNextTask], together with a use count.
 *
 * Uses registered with `true` weigh 0x100000000 in [useCount], all others weigh 1 and set
 * [shutdownRequested]. When [decrementUseCount] brings the count to zero or below and
 * [shutdownRequested] is set, [shutdown] is called.
 */
abstract class EventLoop: CoroutineDispatcher() {
    @JvmField
    var queue: ArrayDeque<Task<*>>? = null

    @JvmField
    var shutdownRequested = false

    @JvmField
    var useCount = 0L

    fun enqueue(task: Task<*>) {
        // The queue is created on first enqueue; until then runNextTask returns false.
        queue = queue?.apply { addLast(task) } ?: run {
            ArrayDeque<Task<*>>().also { it.addLast(task) }
        }
    }

    /**
     * Removes the oldest queued task and runs it. Returns true iff a task ran.
     */
    fun runNextTask(): Boolean {
        val queue = queue ?: return false
        val task = if (queue.isEmpty()) null else queue.removeFirst()
        if (task != null) task.run()
        return task != null
    }

    fun incrementUseCount(countActive: Boolean) {
        useCount += delta(countActive)
        shutdownRequested = shutdownRequested || !countActive
    }

    fun decrementUseCount(absentActivity: Boolean) {
        // Pass the same flag as the matching increment, or the count drifts.
        useCount -= delta(absentActivity)
        if (useCount <= 0) {
            // shutdownRequested is never cleared, so every later decrement at or below zero calls
            // shutdown again.
            if (shutdownRequested) shutdown()
        }
    }

    /** Weight of one use in [useCount]. */
    fun delta(countActive: Boolean): Long = if (countActive) 0x1_0000_0000 else 0x1

    /**
     * True only while a use registered with true remains, unless weight-1 uses alone reach
     * 0x100000000.
     */
    fun isActive() = useCount >= delta(true)

    /** Called once the use count has dropped after [shutdownRequested] was set; does nothing here. */
    open fun shutdown() = Unit
}
