package com.android.launcher3

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.actions.hasActionButton
import com.afollestad.materialdialogs.internal.main.DialogLayout
import projekt.launcher.R

/**
 * Stateless singleton, so the same callback instance can serve every dialog.
 */
object DefaultDialogCallback : DialogBehavior {

    @SuppressLint("InflateParams")
    override fun createView(context: Context, window: Window, inflater: LayoutInflater, callbackContext: MaterialDialog): ViewGroup {
        // Inflated with no parent and attachToRoot false, so the caller decides where the returned
        // view goes.
        return inflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
    }

    override fun setWindowConstraints(context: Context, window: Window, view: DialogLayout, maxWidth: Int?) {
        // A max width of zero leaves the window untouched
        if (maxWidth != null && maxWidth == 0) {
            return
        }

        // Resize the window when the soft keyboard is shown
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The window manager may not be available
        val wm: WindowManager? = window.windowManager
        if (wm != null) {
            val res: Resources = context.resources

            // Keep the vertical margin free above and below the dialog
            val screenSize: Point = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getSize(screenSize)

            val windowWidth: Int = screenSize.x
            val windowHeight: Int = screenSize.y

            // The layout gets the screen height minus the vertical margin on both sides, e.g. 1920
            // - 2 * 48 = 1824 px.
            view.maxHeight = windowHeight - res.getDimensionPixelSize(R.dimen.md_dialog_vertical_margin) * 2

            // Start from the window's current layout params
            val currentParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
            // Copying the current attributes keeps every other window setting when they are
            // written back below.
            currentParams.copyFrom(window.attributes)

            // Decide the maximum width the dialog will have
            val horizontalPadding: Int = windowWidth - res.getDimensionPixelSize(R.dimen.md_dialog_horizontal_margin) * 2
            // A non-null maxWidth from the caller takes precedence over the default dimension.
            val requiredWidth = maxWidth ?: res.getDimensionPixelSize(R.dimen.md_dialog_max_width)
            // The width never exceeds the screen minus both side margins, e.g. min(560, 1080 - 2 *
            // 32) = 560.
            currentParams.width = Math.min(requiredWidth, horizontalPadding)

            // Apply the updated window params
            window.setAttributes(currentParams)
        }
    }

    override fun onPostShow(context: MaterialDialog) {
        // Focus the negative button if it is visible
        val negative = context.getActionButton(WhichButton.NEGATIVE)
        if (context.hasActionButton(WhichButton.NEGATIVE)) {
            // Posting defers the focus request until the button has gone through layout; the
            // negative button wins when both are visible.
            negative.post {
                negative.requestFocus()
            }
            return
        }

        // Otherwise focus the positive button if it is visible
        val positive = context.getActionButton(WhichButton.POSITIVE)
        if (context.hasActionButton(WhichButton.POSITIVE)) {
            positive.post {
                positive.requestFocus()
            }
        }
    }

    override fun onPreShow(context: MaterialDialog) {
    }

    override fun onDismiss(): Boolean {
        // Returns false in every case.
        return false
    }

    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        return root as DialogLayout
    }

    override fun setBackgroundColor(view: DialogLayout, color: Int, radius: Float) {
        // Update top corners to be rounded
        view.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)

        // Redraw with the new corners
        view.invalidate()

        // Create a new background to apply
        val bg: GradientDrawable = GradientDrawable()
        // The background uses the single radius on all four corners, independent of the array
        // above.
        bg.setCornerRadius(radius)
        bg.setColor(color)
        view.background = bg
    }

    override fun getThemeRes(isDark: Boolean): Int {
        return if (isDark) R.style.MD_Dark else R.style.MD_Light
    }
}
