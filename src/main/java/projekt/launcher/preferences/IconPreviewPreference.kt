/*
 * Shows a preference row of up to four app icons picked at random from the launcher's activities,
 * styled as they would appear in the dock, app drawer, desktop or a folder. When the row is bound,
 * the preference sets a background colour built from the wallpaper dimmer, a dynamic colour and
 * that section's background, attaches a click listener, and calls loadIcons. loadIcons runs in the
 * preference's own lifecycle scope, so the lifecycle state set in onAttached and onDetached
 * decides when loads are cancelled. Icons are resolved on the IO dispatcher, then inflated, styled
 * and faded in on the main thread.
 */
package projekt.launcher.preferences

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.res.TypedArrayUtils
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.AppComponent
import com.android.launcher3.AppShortcutInfo
import com.android.launcher3.BubbleTextView
import com.android.launcher3.ClickActionListener
import com.android.launcher3.DispatchRunnable2
import com.android.launcher3.ItemInfo
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherUtils
import androidx.appcompat.widget.ThemeUtils
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import kotlin.math.roundToInt

class IconPreviewPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = TypedArrayUtils.getAttr(context, R.attr.preferenceStyle, android.R.attr.preferenceStyle),
    defStyleRes: Int = 0) : Preference(context, attrs, defStyle, defStyleRes), LifecycleOwner {

    /**
     * The integer from the XML attribute iconType is used as an index into values(), so the order
     * of these constants is fixed: 0 is Dock and 3 is Folder.
     */
    enum class IconType {
        Dock, Drawer, Workspace, Folder
    }

    /**
     * Moved to CREATED in onAttached and to DESTROYED in onDetached. Reaching DESTROYED cancels
     * lifecycleScope, which stops any load still running.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Read once when the preference is constructed, so every later load picks from this same list.
     */
    private val activities =
        LauncherUtils.getLauncherActivitiesExcludingSelf(context)
    /**
     * Cache of the picked shortcuts, shared across loads. It is filled on the IO dispatcher and
     * read on the main thread only after withContext returns.
     */
    private val icons: MutableList<AppShortcutInfo> = ArrayList()
    private val iconType: IconType
    private val cellHeightScale: Float
    /**
     * The most recent job returned by loadIcons. The next call cancels it and waits for it to
     * finish.
     */
    private var loadJob: Job? = null

    fun loadIcons(layout: LinearLayout, progressBar: ProgressBar, shouldReloadIcon: Boolean): Job {
        // The previous job is read before launching, because the also block below overwrites
        // loadJob with the new job. cancelAndJoin then makes sure two loads never add views to the
        // layout at the same time.
        val previousLoad = loadJob
        return lifecycleScope.launch {
            previousLoad?.cancelAndJoin()
            progressBar.visibility = View.VISIBLE

            withContext(Dispatchers.IO) {
                // Passing shouldReloadIcon as false reuses the cached icons, so rebinding the view
                // does not pick new apps.
                if (shouldReloadIcon || icons.isEmpty()) {
                    icons.clear()

                    val iconCache = LauncherAppState.getInstance().iconCache
                    val currentIndexes = mutableListOf<Int>()
                    // Picks min(4, size) distinct indices by drawing again on any repeat. With an
                    // empty list the loop does not run and no icons are shown. With exactly four
                    // activities, the last draw retries until it hits the one index left.
                    for (i in 0 until minOf(4, activities.size)) {
                        var index: Int
                        do {
                            index = (0 until activities.size).random()
                        } while (currentIndexes.contains(index))
                        val activityInfo = activities[index]
                        val shortcutInfo = AppShortcutInfo(context, activityInfo, Process.myUserHandle())
                        shortcutInfo.iconBitmap = AppComponent.createIconBitmap(iconCache.getIcon(activityInfo.componentName))
                        shortcutInfo.title = activityInfo.label
                        currentIndexes.add(index)
                        icons.add(shortcutInfo)
                    }
                }
            }

            val app = LauncherAppState.getInstance()
            val idp = app.invariantDeviceProfile
            val grid = idp.getDeviceProfile(context)

            // Icon width is derived from the cell height and the preview scale factor
            val iconHeight = grid.cellHeight + 2 * grid.verticalPadding
            // Example: with cellHeight 100 and verticalPadding 10, iconHeight is 120, and a scale
            // of 1.5 gives an iconWidth of 90.
            val iconWidth = iconHeight * cellHeightScale / 2

            // Drawer previews use grid.alternateHeight as the view height. The other types use the
            // computed iconHeight.
            val iconHeightPx = if (iconType == IconType.Drawer) grid.alternateHeight else iconHeight
            val newContainer = LayoutInflater.from(app.context)
            // If the parent has not been measured yet its width is 0, so the loop adds no icons.
            // With width 300 and iconWidth 90, indices 0 to 2 fit (270), and index 3 needs 360 and
            // stops the loop.
            val parentWidth = (layout.parent as View).measuredWidth
            for (i in icons.indices) {
                // Stop once the next icon no longer fits into the parent
                if (parentWidth < (i + 1) * iconWidth) {
                    break
                }
                val icon = newContainer.inflate(R.layout.icon_preview_icon, layout, false) as BubbleTextView
                icon.gravity = Gravity.CENTER
                // Only the top padding is replaced, with the grid's verticalPadding. The other
                // sides keep the values from the inflated layout.
                icon.setPadding(icon.paddingLeft, grid.verticalPadding, icon.paddingRight, icon.paddingBottom)
                icon.layoutParams = LinearLayout.LayoutParams(iconWidth.toInt(), iconHeightPx)
                // Starts fully transparent, so the animations below can fade it in.
                icon.alpha = 0.0F
                icon.applyFromShortcutInfo(icons[i])
                // Each type gets its own container value and is refreshed against the matching
                // text-colour or folder preference key, so the preview follows that section's
                // settings.
                when (iconType) {
                    IconType.Dock -> {
                        // Hotseat container
                        (icon.tag as ItemInfo?)?.container = -101L
                        icon.onSharedPreferenceChanged(App.storage.prefs, "pref_enable_custom_dock_icon_text_color")
                    }
                    IconType.Drawer -> {
                        icon.hasCustomTextColor = true
                        icon.onSharedPreferenceChanged(App.storage.prefs, "pref_enable_custom_icon_text_color")
                    }
                    IconType.Workspace -> {
                        // Desktop container
                        (icon.tag as ItemInfo?)?.container = -100L
                        icon.onSharedPreferenceChanged(App.storage.prefs, "pref_enable_custom_workspace_icon_text_color")
                    }
                    IconType.Folder -> {
                        icon.hasCustomFolderTweaks = true
                        icon.onSharedPreferenceChanged(App.storage.prefs, "pref_enable_custom_folder_tweaks")
                    }
                }

                // On a repeated load the view already at index i fades out first. The code that
                // adds the new icon is passed to DispatchRunnable2 as the fade's end action. If
                // there is no view at that index, the new icon is added and faded in straight
                // away.
                if (layout.childCount > 0) {
                    val action = {
                        layout.addView(icon)
                        icon.animate().alpha(1.0F).setDuration(250).start()
                    }
                    val oldIcon = layout.getChildAt(i)
                    if (oldIcon == null) {
                        action()
                    } else {
                        oldIcon.animate().alpha(0.0F).setDuration(250).withEndAction(DispatchRunnable2(layout, oldIcon, action)).start()
                    }
                } else {
                    layout.addView(icon)
                    icon.animate().alpha(1.0F).setDuration(250).start()
                }
            }
            // Hidden only after the loop ends, including when it stops early because an icon would
            // not fit.
            progressBar.visibility = View.GONE
        }.also { loadJob = it }
    }

    override fun onDetached() {
        super.onDetached()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override fun onAttached() {
        super.onAttached()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Needs the launcher context to be a ProjektLauncher and the dimmer's background to be a
     * ColorDrawable. Otherwise the casts below throw.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.apply {
            val iconContainer = findViewById<LinearLayout>(R.id.icon_preview_container)
            val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
            val launcher = LauncherAppState.getInstance().context as ProjektLauncher
            val dynamicUi = DynamicUiOverrides.getDynamicUi(this@IconPreviewPreference.context)
            // When no dynamic colour is available, the base is 0, which is fully transparent.
            val color = dynamicUi.getDynamicColor(1)?.colorValue ?: 0
            val dimmer = launcher.findViewById<View>(R.id.wallpaper_dimmer)
            // The dimmer colour's alpha is replaced by the view's alpha scaled to 0–255 (for
            // example 0.4 becomes 102), or by 0 when the dimmer is hidden. That colour is then
            // layered over the dynamic colour.
            var blendedColor = ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent((dimmer.background as ColorDrawable).color, if (dimmer.visibility == View.VISIBLE) (dimmer.alpha * 255F).roundToInt() else 0),
                color)

            when (iconType) {
                // A stored colour of -1 means none is set. The dock then adds nothing, the drawer
                // falls back to allAppsScrimColor and folders fall back to colorPrimary. Workspace
                // keeps the wallpaper blend unchanged.
                IconType.Dock -> blendedColor = ColorUtils.compositeColors(App.storage.getDockBackgroundColor().takeIf { it != -1 } ?: 0, blendedColor)
                IconType.Drawer -> blendedColor = ColorUtils.compositeColors(App.storage.getDrawerBackgroundColor().takeIf { it != -1 } ?:
                    ThemeUtils.getThemeAttrColor(launcher, R.attr.allAppsScrimColor), blendedColor)
                IconType.Workspace -> {}
                IconType.Folder -> blendedColor = ColorUtils.compositeColors(App.storage.getFolderBackgroundColor().takeIf { it != -1 } ?:
                    ThemeUtils.getThemeAttrColor(launcher, android.R.attr.colorPrimary), blendedColor)
            }
            iconContainer.background = ColorDrawable(blendedColor)
            iconContainer.setOnClickListener(ClickActionListener(this@IconPreviewPreference, iconContainer, progressBar))
            loadIcons(iconContainer, progressBar, false)
        }
    }

    init {
        layoutResource = R.layout.icon_preview_container
        val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.IconPreviewPreference, defStyle, 0)
        // A missing iconType attribute throws IllegalArgumentException, and a value outside 0–3
        // makes the values() index throw.
        iconType = IconType.values()[if (attrsArray.hasValue(R.styleable.IconPreviewPreference_iconType)) attrsArray.getInteger(R.styleable.IconPreviewPreference_iconType, 0) else throw IllegalArgumentException("Attribute not defined in set.")]
        attrsArray.recycle()

        val typedValue = TypedValue()
        // With resolveRefs set to true, any reference is followed to its final value. The
        // dimension must be stored as a float for typedValue.float to be meaningful.
        context.resources.getValue(R.dimen.config_iconPreviewCellHeightScaleFactor, typedValue, true)
        cellHeightScale = typedValue.float

    }
}
