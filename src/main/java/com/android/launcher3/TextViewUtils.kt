/*
 * Fills a MaterialDialog's TextView from text or a string resource and hides it when neither gives
 * anything, and opens HTTP GET connections wrapped in ConnectionResult.
 */
package com.android.launcher3

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shows the text in [view] and makes its parent visible, or hides [view] if there is no text.
 * [text] takes precedence over [res], which takes precedence over [defaultRes].
 */
fun MaterialDialog.setTextOrHide(
    view: TextView,
    res: Int? = null,
    text: CharSequence? = null,
    defaultRes: Int = 0,
    typeface: Typeface?,
    colorAttr: Int? = null
) {
    val id = res ?: defaultRes
    // Explicit text wins; otherwise res, or defaultRes when res is null, is looked up, and an id
    // of 0 gives null, so text=null, res=null, defaultRes=0 hides the view.
    val t: CharSequence? = text ?: id.takeIf { it != 0 }?.let {
        context.resources.getText(it)
    }

    if (t != null) {
        (view.parent as View).visibility = View.VISIBLE
        view.visibility = View.VISIBLE
        view.setText(t)
        if (typeface != null) {
            view.setTypeface(typeface)
        }
        if (colorAttr != null) {
            // The TypedArray is recycled in finally even if reading the color throws.
            val array = context.theme.obtainStyledAttributes(intArrayOf(colorAttr))
            val color = try {
                array.getColor(0, 0)
            } finally {
                array.recycle()
            }
            // A resolved 0, which is also the default when the attribute is missing, keeps the
            // current text color.
            if (color != 0) {
                view.setTextColor(color)
            }
        }
    } else {
        // Only the view is hidden; the parent keeps its current visibility.
        view.visibility = View.GONE
    }
}

/** Opens GET connections to URLs. */
class UrlConnector(@Suppress("UNUSED_PARAMETER") id: Int) {

    @Throws(IOException::class)
    fun get(url: String): ConnectionResult {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // Connection failures surface as the IOException declared above.
        connection.connect()
        return ConnectionResult(connection)
    }

    companion object {
        @JvmField
        var instance: UrlConnector? = null
    }
}
