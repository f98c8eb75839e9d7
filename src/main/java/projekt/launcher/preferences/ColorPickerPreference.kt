/*
 * Provides a color preference whose dialog offers preset colors: swatches taken from the
 * wallpaper, or else the dynamic UI scheme colors, followed by the launcher accent colors. The
 * init block reads the styled attributes once to build the presets and set the default value.
 * onSetInitialValue loads the persisted color into selectedColor. onClick then shows a
 * MaterialDialog color chooser that saves a picked color, or removes the saved key on reset.
 * getSummary and onBindViewHolder both render from selectedColor, so notifyChanged runs after each
 * change to redraw them.
 */
package projekt.launcher.preferences

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.res.TypedArrayUtils
import androidx.palette.graphics.Palette
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.android.launcher3.ViewUtils
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides

import projekt.launcher.R

class ColorPickerPreference
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle),
    defRes: Int = 0
) :
    Preference(context, attrs, defStyle, defRes) {

    private val presetColors: IntArray
    private val customArgb: Boolean
    private val showAlpha: Boolean
    private var selectedColor: Int? = null

    // Returns the wallpaper's swatch colors, most common first, or null when Palette rejects the
    // bitmap so the caller can fall back to the scheme colors.
    private fun extractSwatches(bm: Bitmap): IntArray? {
        val palette = try {
            Palette.Builder(bm).maximumColorCount(17).generate()
        } catch (e: IllegalArgumentException) {
            return null
        }
        val swatches = palette.swatches.toMutableList()
        // Sorting by population puts the color covering most pixels first in the preset list.
        swatches.sortByDescending { it.population }
        return IntArray(swatches.size).also { colors ->
            swatches.forEachIndexed { index, swatch -> colors[index] = swatch.rgb }
        }
    }

    init {
        widgetLayoutResource = R.layout.color_preview_widget
        isPersistent = true
        val themeArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference,
            defStyle, defRes)
        // Wallpaper and scheme colors are only gathered when the first styled boolean is true,
        // which is its default; otherwise only the accent-color resources are offered.
        val themeColors = if (themeArray.getBoolean(0, true)) {
            var wallpaperColors: IntArray? = null
            if (ViewUtils.isWallpaperColor(context)) {
                ViewUtils.wallpaperBitmap(context)?.let {
                    // A recycled bitmap cannot be read, so it is skipped and the scheme colors are
                    // used.
                    if (!it.isRecycled) wallpaperColors = extractSwatches(it)
                }
            }
            // Without a wallpaper palette, fall back to the dynamic UI scheme colors
            wallpaperColors ?: DynamicUiOverrides.getScheme(context).colors(1)?.let {
                intArrayOf(it.primary, it.accent, it.secondary)
            } ?: intArrayOf()
        } else {
            intArrayOf()
        }
        // Theme-derived colors come before the fixed accent array in the chooser.
        presetColors = themeColors + context.resources.getIntArray(R.array.launcher_accent_colors)
        customArgb = themeArray.getBoolean(2, true)
        showAlpha = themeArray.getBoolean(1, true)
        // A missing default color yields -1, which onSetInitialValue treats as no selection.
        setDefaultValue(themeArray.getColor(3, -1))
        themeArray.recycle()
    }

    // Returns -1 when nothing is selected.
    fun getSelectedColor(): Int =
        (selectedColor ?: -1)

    override fun onClick() {
        val existingColor = getSelectedColor()

        // A saved color that is not one of the presets is offered as an extra first entry
        val customColors = existingColor.takeIf {
            // For example, a saved 0xFF123456 that is not among the presets is shown first, so the
            // dialog can preselect it.
            it != -1 && !presetColors.contains(it)
        }?.let { intArrayOf(it) } ?: intArrayOf()

        MaterialDialog(context).apply {
            title(text = this@ColorPickerPreference.title.toString())
            colorChooser(
                colors = customColors + presetColors,
                initialSelection = selectedColor,
                allowCustomArgb = customArgb,
                showAlphaSelector = showAlpha,
                selection = { _, color ->
                    if (callChangeListener(color) && selectedColor != color) {
                        // Persistence happens only when the change listener accepts the color and
                        // it differs from the current one, which avoids redundant writes.
                        selectedColor = color
                        persistInt(color)
                        notifyChanged()
                    }
                }
            )
            neutralButton(R.string.reset_icon) {
                // The key is removed with a synchronous commit, and selectedColor is cleared only
                // when shared preferences are available.
                getSharedPreferences()?.edit()?.apply {
                    selectedColor = null
                    remove(key)
                    commit()
                }
                notifyChanged()
            }
            positiveButton(R.string.dialog_done)
            negativeButton(android.R.string.cancel)
            show()
        }
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // A persisted or default value of -1 becomes null, meaning no color is selected.
        selectedColor = getPersistedInt((defaultValue as? Int) ?: -1).let {
            if (it != -1) {
                it
            } else {
                null
            }
        }
    }

    override fun getSummary(): CharSequence =
        selectedColor?.let(Integer::toHexString)
            ?.uppercase()?.run {
                // For example, 0xFF3366CC becomes "FF3366CC", and with alpha hidden the first two
                // characters are dropped, giving "#3366CC".
                if (!showAlpha && length >= 2) substring(2)
                else this
            }?.let { "#$it" } ?: context.getString(R.string.summary_default)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // With no selection the preview is tinted transparent.
        holder.findViewById(R.id.colorPreview).let { it as ImageView }
            .setColorFilter(selectedColor ?: Color.TRANSPARENT)
    }
}
