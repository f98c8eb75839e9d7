/*
 * Fills an app-info bottom sheet for a launcher item with its title, package or component name,
 * installer, version, uninstall row, APK MD5 fingerprint, storage sizes, a system-settings
 * shortcut and its icon. populateAndShow reads the quick rows from PackageManager right away, then
 * starts coroutines for the file-heavy rows. Those coroutines run on the main thread and switch to
 * the IO dispatcher for hashing and directory walks. All of them share one SupervisorJob, which is
 * cancelled when the view leaves the window. A row is hidden when its package lookup throws
 * NameNotFoundException.
 */
package projekt.launcher.views

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.launcher3.ActionClickListener
import com.android.launcher3.loadBottomSheetIcon
import com.android.launcher3.ClickActionListener
import com.android.launcher3.ClickHandler
import com.android.launcher3.ItemInfo
import com.android.launcher3.LauncherUtils
import com.android.launcher3.PackageNameClickListener
import com.android.launcher3.VersionClickListener
import com.android.launcher3.widget.WidgetsBottomSheet
import projekt.launcher.App
import projekt.launcher.R
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppInfoBottomSheet(context: Context, attrs: AttributeSet)
    : WidgetsBottomSheet(context, attrs, 0), CoroutineScope {
    /**
     * Parent of every coroutine started here; as a SupervisorJob, one failed child does not cancel
     * the others, and cancelling it in onDetachedFromWindow stops all pending work.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * Built from the same Main + job context, so cancelling job also cancels work launched through
     * this scope.
     */
    private val scope = CoroutineScope(coroutineContext)

    companion object {
        // Turns a byte count into a binary-prefixed string with one decimal; values under 1024
        // stay in plain bytes.
        fun formatSize(size: Long): String {
            return if (size < 1024) {
                "$size B"
            } else {
                // Picks the power of 1024 by the floor of log base 1024; for 1536 the ratio is
                // about 1.06, so unit is 1.
                val unit = StrictMath.log(size.toDouble()).div(StrictMath.log(1024.0)).toInt()
                val pre = "KMGTPE"[unit - 1] + "i"

                String.format(Locale.US, "%.1f %sB", size / StrictMath.pow(1024.0, unit.toDouble()), pre)
            }
        }
    }

    /**
     * Overrides the parent's inflate-time setup with nothing, so all view wiring happens in
     * populateAndShow.
     */
    override fun onFinishInflate() {
        // Intentionally empty
    }

    override fun populateAndShow(itemInfo: ItemInfo) {
        super.populateAndShow(itemInfo)

        // Throws if the item has no target component, so only component-backed items can be shown.
        val packageName = itemInfo.targetComponent!!.packageName

        // General info
        findViewById<TextView>(R.id.title).text =
            itemInfo.title

        findViewById<TextView>(R.id.packageName).apply {
            text = if (App.settings.prefs.getBoolean("show_component_names_in_info", false))
                itemInfo.targetComponent!!.flattenToString() else packageName
            setOnClickListener(PackageNameClickListener.INSTANCE)
        }

        val packageManager = context.packageManager

        // Installed by
        findViewById<View>(R.id.installed_by).run {
            val title = findViewById<TextView>(android.R.id.title)
            val summary = findViewById<TextView>(android.R.id.summary)

            val installedByPackageName = try {
                if (Build.VERSION.SDK_INT >= 30) {
                    val sourceInfo = packageManager.getInstallSourceInfo(packageName)
                    sourceInfo.initiatingPackageName
                } else {
                    packageManager.getInstallerPackageName(packageName)
                } ?: "null"
            } catch (ignored: IllegalArgumentException) {
                "null"
            } catch (ignored: PackageManager.NameNotFoundException) {
                "null"
            }
            val isSystem = LauncherUtils.isSystemApp(this@AppInfoBottomSheet.context,
                packageManager.getLaunchIntentForPackage(packageName))

            // With a known installer, shows its app label; otherwise the summary says system or
            // ADB, depending on isSystem.
            if (installedByPackageName.isNotEmpty() && installedByPackageName != "null") {
                try {
                    summary.text = packageManager.getApplicationInfo(installedByPackageName, 0)
                        .loadLabel(packageManager)
                    visibility = View.VISIBLE

                    // Only this installer gets a click action, and for system apps the title
                    // changes to the "updated by" wording; other installers leave the row
                    // non-clickable.
                    if (installedByPackageName == "com.android.vending") {
                        setOnClickListener(ClickActionListener(packageManager, packageName, this@AppInfoBottomSheet))
                        if (isSystem) {
                            title.text = this@AppInfoBottomSheet.context.getString(R.string.updated_by_preference_title)
                        }
                    } else {
                        isClickable = false
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // The installer is named but not installed here, so its label can't be loaded
                    // and the row is hidden.
                    visibility = View.GONE
                }
            } else {
                summary.text = this@AppInfoBottomSheet.context.getString(
                    if (isSystem) R.string.installed_by_system else R.string.installed_by_adb
                )
            }
        }

        // Version
        findViewById<View>(R.id.version).run {
            val summary = findViewById<TextView>(android.R.id.summary)

            try {
                val info = packageManager.getPackageInfo(packageName, 0)
                // Fills the version message with the version name and the long version code;
                // before Android P only the int versionCode exists, so it is widened.
                summary.text = String.format(
                        this@AppInfoBottomSheet.context.getString(R.string.version_preference_message),
                        info.versionName,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
                        else info.versionCode.toLong())
                visibility = View.VISIBLE
                setOnClickListener(VersionClickListener.INSTANCE)
            } catch (e: PackageManager.NameNotFoundException) {
                visibility = View.GONE
            }
        }

        // Uninstall
        findViewById<View>(R.id.uninstall).run {
            try {
                // The uninstall row shows only when neither FLAG_SYSTEM nor
                // FLAG_UPDATED_SYSTEM_APP is set.
                visibility = if (packageManager.getApplicationInfo(packageName, 0).flags
                        .and((ApplicationInfo.FLAG_SYSTEM.or(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))) == 0)
                    View.VISIBLE
                else
                    View.GONE
            } catch (e: PackageManager.NameNotFoundException) {
                visibility = View.GONE
            }
            // The listener is set even when the row is hidden, because it is attached after the
            // visibility choice.
            setOnClickListener(ClickHandler(this@AppInfoBottomSheet, packageName))
        }

        // Compute APK fingerprint
        val fingerprint = findViewById<View>(R.id.fingerprint)
        val fingerprintSummary = fingerprint.findViewById<TextView>(android.R.id.summary)

        // Compute storage size
        val storage = findViewById<View>(R.id.storage)
        val storageSummary = storage.findViewById<TextView>(android.R.id.summary)

        scope.launch {
            try {
                val info = context.packageManager.getApplicationInfo(packageName, 0)
                val apkFile = File(info.sourceDir)
                val dataDir = File(info.dataDir)

                fingerprintSummary?.let {
                    // Hashing reads the whole APK, so it runs on IO and the result is set back on
                    // the main thread.
                    val md5 = withContext(Dispatchers.IO) { Md5Calculator(apkFile).compute() }
                    fingerprintSummary.text = md5
                }

                // The fingerprint row is shown only after the hash is done, and clicks on it go to
                // an ActionClickListener built on the summary view.
                fingerprint?.run {
                    setOnClickListener(ActionClickListener(fingerprintSummary))
                    visibility = View.VISIBLE
                }

                // The data size is the total length of the files under dataDir, summed on IO like
                // the hash.
                storageSummary?.text = String.format(
                        context.getString(R.string.storage_preference_message),
                        formatSize(apkFile.length()),
                        formatSize(withContext(Dispatchers.IO) { dataDir.walk().filter { it.isFile }.sumOf { it.length() } }))
                storage?.visibility = View.VISIBLE
            } catch (e: PackageManager.NameNotFoundException) {
                fingerprint?.visibility = View.GONE
                storage?.visibility = View.GONE
            }
        }

        // Open in Android Settings
        findViewById<View>(R.id.open_in_system_settings).apply {
            setOnClickListener(ClickHandler(this@AppInfoBottomSheet, itemInfo))
        }

        // Load icon
        scope.launch {
            // Takes mLauncher and the views before the context switch and hands them to the icon
            // loader.
            val launcher = mLauncher
            val icon = findViewById<ImageView>(R.id.app_icon)
            val container = findViewById<View>(R.id.loading)
            withContext(Dispatchers.Main) {
                null.loadBottomSheetIcon(container, launcher, icon, itemInfo) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the pending hash, size and icon work so none of it writes to views that are no
        // longer attached.
        job.cancel()
    }
}
