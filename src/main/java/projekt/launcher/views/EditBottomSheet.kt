/*
 * Shows an editing sheet for one launcher item (an app, a shortcut, or a folder) with its icon, an
 * editable title, the package name, a reset control and a hide switch. populateAndShow and
 * bindFolder fill the same views and attach listeners. The title watchers write each change at
 * once, to the icon cache or to the item database. onCloseComplete then applies whatever
 * allAppsHidden holds, saves an edited shortcut title and reloads the model for the package.
 * Coroutines run on the main thread under one Job, which is cancelled when the view detaches.
 */
package projekt.launcher.views

import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.os.UserHandle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.android.launcher3.ViewBitmaps
import com.android.launcher3.FolderInfo
import com.android.launcher3.ItemInfo
import com.android.launcher3.ShortcutInfo
import com.android.launcher3.ClickHandler
import com.android.launcher3.EditSheetClickListener
import projekt.launcher.ProjektLauncher
import com.android.launcher3.ActionClickListener
import com.android.launcher3.CheckedChangeHandler
import com.android.launcher3.TaggedClickListener
import com.android.launcher3.EditSheetIconClickListener
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.folder.FolderIcon
import com.android.launcher3.loadBottomSheetIcon
import com.android.launcher3.LauncherAppState
import com.android.launcher3.ItemInfoHolder
import com.android.launcher3.widget.WidgetsBottomSheet
import com.android.launcher3.IconFactory
import com.android.launcher3.ComponentKey
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.utils.CustomAppFilter

/**
 * Overrides onWidgetsBound with a no-op, so the base sheet's widget list stays unused. The sheet
 * is only a frame for the item's views.
 */
class EditBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : WidgetsBottomSheet(context, attrs, 0), CoroutineScope {
    val appsModel = LauncherAppState.getInstance(context).getAppComponent()
    /**
     * Icon cache that ItemTitleWatcher reads and writes for app titles.
     */
    @JvmField val model = LauncherAppState.getInstance(context).iconCache

    /**
     * Parent Job of every coroutine launched here. Cancelling it in onDetachedFromWindow stops
     * pending icon loads.
     */
    val scope = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scope
    val coroutineScope = CoroutineScope(coroutineContext)

    /**
     * Set only by ItemTitleWatcher, and gates both the database write and the model reload in
     * onCloseComplete. Folder title edits do not touch it.
     */
    var titleEdited: Boolean = false

    /** Set once the user reset the folder's icon in this sheet (TaggedClickListener). */
    @JvmField
    var hasBeenResetByUser: Boolean = false

    /**
     * Null when populateAndShow returned before recording a component, which skips the reload on
     * close.
     */
    fun getItemPackageName(): String? {
        return itemComponentName?.packageName
    }

    var itemComponentName: ComponentName? = null
    var userHandle: UserHandle? = null
    var popupMenu: ListPopupWindow? = null
    /**
     * Null means the hide state is left untouched on close; true or false is passed to
     * setAppHidden.
     */
    var allAppsHidden: Boolean? = null

    class ItemTitleWatcher(
        private val isShortcut: Boolean,
        private val info: ItemInfo,
        private val sheet: EditBottomSheet
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Shortcuts only change their in-memory title here; the database row is written in
            // onCloseComplete.
            if (isShortcut) {
                (info as ShortcutInfo).setTitle(s.toString())
            } else {
                val model = sheet.model
                val info = info
                val title = s.toString()
                // The cache is keyed by the resolved activity's component and user, not by the
                // item's intent.
                val activityInfo = model.launcherApps.resolveActivity(info.intent, info.user)

                val key = ComponentKey(
                    activityInfo.componentName, activityInfo.user)

                var entry = model.cache[key]

                // Without a usable full-resolution icon, a new entry gets a badged bitmap built
                // from the activity icon at the cache's dpi. Only the icon and color are copied
                // before the factory is recycled.
                if (entry == null || entry.isLowResIcon || entry.icon == null) {
                    entry = ItemInfoHolder.CacheEntry()
                    val bd = IconFactory.obtain(
                        model.context
                    )

                    val appInfo = bd.createBadgedIconBitmap(
                        model.getActivityIcon(
                        activityInfo,
                        model.iconDpi,
                        true
                    ), activityInfo.user, activityInfo.applicationInfo.targetSdkVersion)
                    entry.icon = appInfo.icon
                    entry.color = appInfo.color
                    bd.recycle()
                }
                entry.title = title
                // The description is the new title, badged for the item's user so that
                // work-profile apps read differently.
                entry.contentDescription =
                    model.userManager.getBadgedLabelForUser(title, activityInfo.user)

                entry.hasCustomTitle = true

                // The package's cached icons are removed before the entry is added, so the
                // custom-titled entry is the one left for the key.
                model.removeIconsForPackage(activityInfo.applicationInfo.packageName, info.user)
                model.addIconToDBAndMemCache(null, entry, key)
            }

            // Runs on every text change, including one caused by setText on an already attached
            // watcher.
            sheet.titleEdited = true
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Unlike the item watcher, this one writes every keystroke straight to the database and leaves
     * titleEdited false.
     */
    class FolderTitleWatcher(
        private val info: FolderInfo,
        private val sheet: EditBottomSheet
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            info.setTitle(s.toString())
            sheet.mLauncher.modelWriter.updateItemInDatabase(info)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun bindFolder(folderInfo: FolderInfo, folderIcon: FolderIcon) {
        // Calls the base class's populateAndShow, not this class's override, so itemComponentName
        // and userHandle are not set for folders.
        super.populateAndShow(folderInfo)

        val appIcon = findViewById<ImageView>(R.id.app_icon)
        val appTitle = findViewById<EditText>(R.id.title)
        val packageName = findViewById<TextView>(R.id.packageName)
        val resetFolder = findViewById<View>(R.id.reset)
        val hide = findViewById<View>(R.id.hide)

        // A stored custom folder icon is used as is. Otherwise the live FolderIcon is drawn into a
        // bitmap with its label hidden and mRenderingPreview set, and both are restored right
        // after.
        folderInfo.folderIcon?.let { appIcon.setImageBitmap(it) } ?: run {
            // Hide the label while the folder icon is drawn into a bitmap
            val nameVisibility = folderIcon.mFolderName.visibility
            folderIcon.mFolderName.visibility = View.GONE
            folderIcon.mRenderingPreview = true

            appIcon.setImageBitmap(ViewBitmaps
                .fromView(folderIcon))
            folderIcon.mFolderName.visibility = nameVisibility
            folderIcon.mRenderingPreview = false
        }

        // Folders have no package and cannot be hidden from all apps.
        packageName.visibility = View.GONE
        hide.visibility = View.GONE
        appIcon.setOnClickListener(ClickHandler(this, folderInfo))

        appTitle.setText(folderInfo.title)
        appTitle.addTextChangedListener(FolderTitleWatcher(folderInfo, this))
        resetFolder.setOnClickListener(TaggedClickListener(folderInfo, folderIcon, this, appIcon))
    }

    override fun populateAndShow(itemInfo: ItemInfo) {
        super.populateAndShow(itemInfo)
        // Items without a target component get the base sheet but none of these bindings.
        val componentName = itemInfo.targetComponent ?: return
        this.itemComponentName = componentName
        this.userHandle = itemInfo.user
        // Drawer folders stored as ShortcutInfo are handled as apps, not shortcuts.
        val isShortcut = itemInfo is ShortcutInfo && !itemInfo.isDrawerFolder
        // Without an intent the activity cannot be resolved, so the sheet closes at once without
        // animating.
        if (itemInfo.intent == null) {
            handleClose(false)
            return
        }
        val activityInfo = LauncherAppsCompat.getInstance(context)
            .resolveActivity(itemInfo.intent, itemInfo.user)

        val appIcon = findViewById<ImageView>(R.id.app_icon)
        val appTitle = findViewById<EditText>(R.id.title)
        val packageName = findViewById<TextView>(R.id.packageName)
        val resetApp = findViewById<View>(R.id.reset)
        val hideApp = findViewById<View>(R.id.hide)

        appTitle.setText(itemInfo.title)
        // The same watcher instance goes to the reset listener, so reset can work with the watcher
        // attached to this title field.
        val listener = ItemTitleWatcher(isShortcut, itemInfo, this)
        appTitle.addTextChangedListener(listener)
        appIcon.setOnClickListener(EditSheetIconClickListener(
            itemInfo, this, isShortcut))
        resetApp.setOnClickListener(EditSheetClickListener(
            isShortcut, itemInfo, appIcon, appTitle, listener, activityInfo, this))

        // The switch starts checked when the flattened component is in the "all_apps_hide" set; a
        // missing set counts as empty.
        hideApp.findViewById<SwitchCompat>(R.id.switchWidget).let { switch ->
            switch.isChecked = App.storage.prefs.getStringSet("all_apps_hide",
                linkedSetOf())!!.contains(itemInfo.targetComponent!!.flattenToString())
            hideApp.setOnClickListener(ActionClickListener(switch))
            switch.setOnCheckedChangeListener(CheckedChangeHandler(this))
        }

        // Shortcuts show no hide switch.
        hideApp.visibility = if (isShortcut) View.GONE else View.VISIBLE
        packageName.text = itemInfo.targetComponent!!.packageName

        // Runs on the main dispatcher and is cancelled with scope.
        coroutineScope.launch {
            withContext(Dispatchers.Main) { resetApp.loadBottomSheetIcon(
                findViewById<View>(R.id.loading), mLauncher, appIcon, itemInfo) }
        }
    }

    /**
     * Runs after the close animation: the hide state is applied first, then a renamed shortcut is
     * saved, then the package is reloaded.
     */
    override fun onCloseComplete() {
        super.onCloseComplete()

        allAppsHidden?.let { hidden ->
            if (itemComponentName == null) return@let
            CustomAppFilter.HiddenComponents.setAppHidden(
                ProjektLauncher.getLauncher(context),
                itemComponentName!!.flattenToString(),
                hidden
            )
        }

        // A renamed or reset entry of the home screen keeps its title in its row of the launcher
        // provider; an emptied title gives back its app's label.
        (mItemInfo as? ShortcutInfo)?.takeIf { titleEdited && !it.isDrawerFolder }?.let { info ->
            if (info.title.isNullOrEmpty()) {
                info.title = LauncherAppsCompat.getInstance(context).resolveActivity(info.intent, info.user)?.label
            }
            // Persists the shortcut title that ItemTitleWatcher changed only in memory.
            mLauncher.modelWriter.updateItemInDatabase(info)
        }

        getItemPackageName()?.let { packageName ->
            if (titleEdited && userHandle != null) {
                // Inside run, model names the LauncherAppState member, not this sheet's icon-cache
                // field. The package is refreshed and the loader restarted so the new title shows.
                LauncherAppState.getInstance(context).run {
                    model.onPackageChanged(packageName, userHandle)
                    model.startLoader(-1)
                }
            }
        }
    }

    override fun handleClose(animate: Boolean) {
        // Despite the name, this is the close duration: 200 ms scaled by the system animator
        // scale. For example, a scale of 0.5 gives 100 ms, and a scale of 0 gives 0.
        val iconSize = (ValueAnimator.getDurationScale() * 200f).toInt()
        handleClose(animate, iconSize.toLong())
        popupMenu?.dismiss()

        // Dismisses the soft keyboard the title field may have opened.
        WindowInsetsControllerCompat(mLauncher.window, this).hide(
            WindowInsetsCompat.Type.ime()
        )
    }

    override fun onWidgetsBound() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any icon load still running for this sheet.
        scope.cancel()
    }

    companion object {
        const val FLAGS_NONE = 0
    }
}
