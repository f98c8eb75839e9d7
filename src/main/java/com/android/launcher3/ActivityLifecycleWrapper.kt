/*
 * Watches activity lifecycle events and warms up view code at two points. When
 * FragmentFlags.viewDestroyed is set, each new FragmentActivity gets a fragment lifecycle
 * callback. Destroying any activity runs the accessibility-children pass directly. Both paths
 * share one lazily built 32-child FrameLayout and its output list in WarmupState, and the first
 * Throwable from either path sets WarmupState.failed, which ends all later passes. The other five
 * lifecycle events go unchanged to a dynamic proxy backed by ActivityCallbacks.Handler.
 */
package com.android.launcher3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.Proxy

class ActivityLifecycleWrapper(val application: Application) : Application.ActivityLifecycleCallbacks {

    // Callbacks not handled here are forwarded to this proxy
    val delegate = Proxy.newProxyInstance(Application.ActivityLifecycleCallbacks::class.java.classLoader, arrayOf(Application.ActivityLifecycleCallbacks::class.java), ActivityCallbacks.Handler) as Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // When the flag is off, no fragment callback is registered for this activity; a
        // non-FragmentActivity also gets none, because the safe cast yields null.
        if (!FragmentFlags.viewDestroyed.value) {
            return
        }
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(ViewWarmupCallback {
            // Run the accessibility children pass on a throwaway layout; stop trying after the first failure
            if (!WarmupState.failed) {
                try {
                    // Built only on the first pass from either path; later passes reuse the same
                    // layout and the same list.
                    if (WarmupState.viewGroupAndChildren == null) {
                        val layout = FrameLayout(application)
                        for (i in 0 until 32) {
                            layout.addView(View(application))
                        }
                        WarmupState.viewGroupAndChildren = Pair(layout, ArrayList<View>())
                    }
                    val pair = WarmupState.viewGroupAndChildren!!
                    // The pass appends the layout's children to the list held in WarmupState.
                    pair.first.addChildrenForAccessibility(pair.second)
                } catch (e: Throwable) {
                    // Any Throwable is swallowed here, and setting the flag turns off this pass in
                    // both lifecycle paths for the rest of the process.
                    WarmupState.failed = true
                }
            }
        }, true)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Run the accessibility children pass on a throwaway layout; stop trying after the first failure
        if (!WarmupState.failed) {
            try {
                // Shares WarmupState with the fragment callback, so whichever runs first creates
                // the layout.
                if (WarmupState.viewGroupAndChildren == null) {
                    val layout = FrameLayout(application)
                    for (i in 0 until 32) {
                        layout.addView(View(application))
                    }
                    WarmupState.viewGroupAndChildren = Pair(layout, ArrayList<View>())
                }
                val pair = WarmupState.viewGroupAndChildren!!
                pair.first.addChildrenForAccessibility(pair.second)
            } catch (e: Throwable) {
                WarmupState.failed = true
            }
        }
    }

    /**
     * These lifecycle events are not handled here and go straight to the proxy.
     */
    override fun onActivityPaused(activity: Activity) = delegate.onActivityPaused(activity)

    override fun onActivityResumed(activity: Activity) = delegate.onActivityResumed(activity)

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = delegate.onActivitySaveInstanceState(activity, bundle)

    override fun onActivityStarted(activity: Activity) = delegate.onActivityStarted(activity)

    override fun onActivityStopped(activity: Activity) = delegate.onActivityStopped(activity)
}
