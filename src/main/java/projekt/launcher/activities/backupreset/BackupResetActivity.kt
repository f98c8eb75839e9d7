package projekt.launcher.activities.backupreset

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.provider.DocumentsContract
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.ActivityCallback
import com.android.launcher3.ActivityClickListener
import com.android.launcher3.BackupResetBinding
import com.android.launcher3.BaseActivity
import com.android.launcher3.ClickHandler
import com.android.launcher3.CustomToolbarBinding
import com.android.launcher3.ItemBinding
import com.android.launcher3.ItemRunnable
import com.android.launcher3.LauncherUtils
import com.android.launcher3.Model
import com.android.launcher3.ScrollStyle
import com.android.launcher3.ShadeAnimatorListener
import com.android.launcher3.TaggedClickListener
import com.android.launcher3.ThemeController
import com.android.launcher3.ColorExtractor
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import projekt.launcher.App
import projekt.launcher.R

/*
 * This class is responsible for displaying the list of available backups and allowing the user to
 * interact with them. It includes functionality for loading, selecting, importing, backing up,
 * and restoring backups.
 */
class BackupResetActivity : BaseActivity() {
    // Alpha value for dimming the background when the menu is expanded.
    private val dimAlpha = 0.3f

    // Duration for animations.
    private val animationDuration = 200L

    // RecyclerView adapter for displaying backup items.
    private val backupAdapter by lazy { BackupListAdapter() }

    // The folder where backups are stored.
    private val backupDirFile: DocumentFile? by lazy {
        // Retrieve backup directory from the SharedPreferences.
        val backupDir = App.storage.prefs.getString("backup_dir", null)
        // Find the corresponding URI permission for the backup directory.
        val uri = backupDir
            ?.let {
                // The stored setting is a plain path, so it is compared against each persisted
                // grant's uri.path; only a grant whose path equals it exactly is used, and no
                // match leaves the directory null.
                contentResolver.persistedUriPermissions
                    .find { permission -> backupDir == permission.uri.path }
                    ?.uri
            }
        // Build a DocumentFile object for the backup directory.
        uri?.let { DocumentFile.fromTreeUri(this, it) }
    }

    // Activity result launchers, answered by ActivityCallback.
    val stringLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ActivityCallback(this, 1))
    val intentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallback(this, 2))

    // Inflated view binding object for this activity.
    lateinit var binding: BackupResetBinding

    // Standard onCreate method.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Call the superclass's onCreate method.
        super.onCreate(savedInstanceState)
        // Initialize the theme controller.
        ThemeController(this).apply {
            // Apply the current theme.
            applyThemeStyle()
            // Apply the status bar color.
            applySystemBarColors()
            // Apply the navigation bar color.
            applyLayoutFlags()
        }

        // Inflate the layout for this activity.
        BackupResetBinding.inflate(layoutInflater).also { binding = it }.also { setContentView(it.root) }

        // Get the support action bar for this activity.
        supportActionBar?.run {
            // Setup the action bar with the current theme.
            LauncherUtils.styleActionBar(this@BackupResetActivity, this)
            // Enable the home button in the action bar.
            setDisplayHomeAsUpEnabled(true)
            // Show only the custom view.
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            // Inflate the layout for the custom action bar view.
            CustomToolbarBinding.inflate(layoutInflater, null, false).apply {
                // Set a click listener for the home button.
                shade.setOnClickListener(ActivityClickListener(this@BackupResetActivity, 0))
                // Set the title of the action bar.
                title.setText(R.string.home_category_backup_reset_subcategory_backup_reset)
                // Set the custom action bar view.
                setCustomView(root)
            }
        }

        // Set listener to apply window insets to the menu.
        ViewCompat.setOnApplyWindowInsetsListener(binding.floatingActionsMenu, ActivityCallback<Any?>(this, 0))

        // Set a listener to handle menu updates.
        binding.floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuExpanded() {
                // Animate the background to dim.
                binding.shade.animate()
                    .alpha(dimAlpha)
                    .setDuration(animationDuration)
                    .setListener(ShadeAnimatorListener(this@BackupResetActivity))
            }

            override fun onMenuCollapsed() {
                // Collapse the menu.
                collapseMenu()
            }
        })

        // Set a click listener for the backup button.
        binding.backupButton.setOnClickListener(ActivityClickListener(this, 1))

        // Set a click listener for the browse button.
        binding.browseButton.setOnClickListener(ActivityClickListener(this, 2))

        // File import logic

        // Get a list of the installed launchers that can be imported from.
        val models = Model.VALUES.mapNotNullTo(ArrayList()) {
            // Only launchers whose model name is an installed package are offered for import; an
            // empty list is still handed to ClickHandler.
            it.name
                .takeIf { LauncherUtils.isPackageInstalled(packageManager, it) }
        }
        // Set a click listener for the import button.
        binding.importButton.setOnClickListener(ClickHandler(this, models))

        // Setup the RecyclerView to display the backups.
        binding.recyclerView.apply {
            // Set the layout manager for the RecyclerView.
            layoutManager = GridLayoutManager(this@BackupResetActivity, 1)
            // Set the adapter for the RecyclerView.
            adapter = backupAdapter
            // Set listener to apply window insets
            ViewCompat.setOnApplyWindowInsetsListener(this, ScrollStyle.KIND_0)
        }
        // Postpone the enter transition until the list is set up.
        postponeEnterTransition()
        // Load the list of available backups.
        loadBackupList()
        // Start the postponed enter transition.
        startPostponedEnterTransition()
    }

    override fun finish() {
        super.finish()
        // The navigation animations are applied after super.finish() so they replace the default
        // exit transition.
        overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
    }

    // Called when the user selects an item from the options menu.
    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            // Every menu item returns true, so items other than home are consumed without any
            // action.
            android.R.id.home -> finish()
        }
        return true
    }

    // Called when the user presses the back button.
    override fun onBackPressed() {
        // While the menu is expanded, Back only collapses it and does not leave the screen.
        if (binding.floatingActionsMenu.isExpanded)
            collapseMenu()
        else super.onBackPressed()
    }

    // Standard dispatchTouchEvent method.
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Get the current touch coordinates.
        val x = event.x.toInt()
        val y = event.y.toInt()
        // Get the bounds of the floating action menu.
        val outRect = Rect().apply {
            // The global visible rect is in window coordinates, the same space as the raw touch x
            // and y this activity receives, so the two can be compared directly.
            binding.floatingActionsMenu.getGlobalVisibleRect(this)
        }
        // If the menu is expanded and the touch is outside the menu, collapse the menu.
        if (binding.floatingActionsMenu.isExpanded && !outRect.contains(x, y)) {
            collapseMenu()
            // The touch that collapses the menu is consumed, so a tap outside it does not also
            // activate the item underneath.
            return false // Don't pass the event to the underlying view.
        }
        // Pass the event to the underlying view.
        return super.dispatchTouchEvent(event)
    }

    // Collapses the floating action menu and animates the background dimming.
    fun collapseMenu() {
        binding.shade.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Setting the alpha again at the end keeps the shade fully transparent even if
                    // the animation finishes early.
                    binding.shade.alpha = 0f
                }
            })
        // collapse() is expected to call onMenuCollapsed, which runs collapseMenu again; the
        // second pass just restarts the shade fade.
        binding.floatingActionsMenu.collapse()
    }

    // Loads the list of available backups and populates the RecyclerView.
    fun loadBackupList(): Job {
        // Dispatcher to run on the UI thread.
        val mainDispatcher = Dispatchers.Main

        // Launch a coroutine to load the backups in the background.
        return lifecycleScope.launch(mainDispatcher) {
            // Get a list of all backup files.
            val backups = async(Dispatchers.IO) {
                val context: Context = this@BackupResetActivity
                try {
                    // Get a reference to the backup directory.
                    val backupDirPath = App.storage.prefs.getString("backup_dir", null)
                    val uri = backupDirPath
                        ?.let {
                            context.contentResolver.persistedUriPermissions
                                .find { permission -> backupDirPath == permission.uri.path }
                                ?.uri
                        }
                    val backupDir = uri?.let {
                        DocumentFile.fromTreeUri(context, it)
                    } ?: throw IOException("Backup directory unavailable")

                    // Move the locally stored backups into the backup directory.
                    File(context.getExternalFilesDir(null), "backups").listFiles { file ->
                        file.name.endsWith(".backup")
                    }?.forEach { file ->
                        backupDir.createFile("application/octet-stream", file.name)?.let { target ->
                            // Copy the file contents to the target file
                            context.contentResolver.openOutputStream(target.uri)?.use { output ->
                                FileInputStream(file).use { input ->
                                    input.copyTo(output, 1024)
                                    // Delete the file from the original location
                                    file.delete()
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // Moving stopped; list what is already in the backup directory.
                }

                // Filter the list to only include valid backup files.
                val found = ArrayList<DocumentFile>()
                // Listing goes through the lazily cached backupDirFile, not the backupDir resolved
                // just above, so both lookups must keep matching the stored "backup_dir" path
                // against the persisted URI permissions in the same way.
                backupDirFile?.listFiles()?.forEach { backupFile ->
                    // Check if the file name ends with ".backup" and is valid.
                    if (backupFile.name?.endsWith(".backup") == true && backupFile.isFile) {
                        found.add(backupFile)
                    }
                }
                found
            }.await()

            // Sort the backups by name in alphabetical order.
            backups.sortBy { it.name!!.lowercase(Locale.getDefault()) }

            // Clear the adapter's backup list and add the sorted backups.
            backupAdapter.backups.clear()
            backupAdapter.backups.addAll(backups)
            // Notify the adapter that the data set has changed.
            backupAdapter.notifyDataSetChanged()

            // Check if there are any backups.
            backupAdapter.itemCount.let {
                // Visibility depends only on the adapter's size after the reload, so an empty
                // directory and an unavailable one both show the placeholder.
                val hasNoModels = it == 0
                // Update the UI to reflect whether there are any backups.
                binding.run {
                    progressCircular.isGone = true
                    recyclerView.isGone = hasNoModels
                    noBackupsPlaceholder.isVisible = hasNoModels
                }
            }
        }
    }

    // RecyclerView adapter to display the list of backups.
    inner class BackupListAdapter : RecyclerView.Adapter<BackupListAdapter.BackupViewHolder>() {
        // List to store the backup files.
        val backups = mutableListOf<DocumentFile?>()

        override fun getItemCount(): Int = backups.size

        // Called to create a new ViewHolder.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackupViewHolder {
            // Inflate the layout for a backup item.
            val binding = ItemBinding.inflate(layoutInflater, parent, false)
            // Create and return a new ViewHolder.
            return BackupViewHolder(binding)
        }

        // Called to bind data to a ViewHolder.
        override fun onBindViewHolder(holder: BackupViewHolder, position: Int) {
            val activity = this@BackupResetActivity
            // Get the backup file for this position.
            val job = backups[position]?.let { file ->
                holder.itemBinding.run {
                    // Title
                    title.text = file.name!!.replace(".backup", "")
                    // Backup date
                    date.text = activity.getString(R.string.backup_last_modified)
                        .format(DateFormat.getDateInstance().format(Date(file.lastModified())))
                    // Icon loading logic
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        // The size is read when the coroutine starts; if the thumbnail view has
                        // not been laid out yet, both dimensions can be 0.
                        val size = Point(thumbnail.width, thumbnail.height)
                        val preview = withContext(Dispatchers.IO) {
                            // Any failure while fetching the thumbnail becomes null, and
                            // setImageBitmap(null) clears the image, so a recycled holder does not
                            // keep an earlier backup's preview.
                            runCatching {
                                DocumentsContract.getDocumentThumbnail(activity.contentResolver, file.uri, size, null)
                            }.getOrNull()
                        }
                        thumbnail.setImageBitmap(preview)
                        // A folder that gives no thumbnail shows the preview the backup holds.
                        if (preview == null) PreviewImageBinder(thumbnail, activity, file).bind()
                    }
                }
            }
            // Nothing was bound for this position.
            if (job == null) {
                // A null entry binds nothing, so the holder's views keep whatever a previous
                // position left in them.
                activity.runOnUiThread(ItemRunnable(this, position))
            }
        }

        // ViewHolder for a backup item.
        inner class BackupViewHolder(val itemBinding: ItemBinding) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener, View.OnLongClickListener {
            // Set up click listeners for the item view.
            init {
                with(itemBinding.root) {
                    setOnClickListener(this@BackupViewHolder)
                    setOnLongClickListener(this@BackupViewHolder)
                }
            }

            // Applies a color to the system bars when the dialog is shown.
            fun BottomSheetDialog.applyWindowColor(color: Int) {
                // Outside dark mode the dialog window keeps its default background and system bar
                // flags.
                if (!LauncherUtils.isAtLeastM) return
                window?.let {
                    // Get the display metrics for the window.
                    val displayMetrics = DisplayMetrics().apply {
                        it.windowManager.defaultDisplay.getMetrics(this)
                    }
                    // Create a drawable and apply it to the window background.
                    it.setBackgroundDrawable(
                        LayerDrawable(
                            arrayOf<Drawable>(
                                GradientDrawable(),
                                GradientDrawable().apply {
                                    shape = GradientDrawable.RECTANGLE
                                    setColor(color)
                                }
                            )
                        ).apply {
                            // Pushing the colored layer down by the full screen height keeps it
                            // off the visible sheet area, so it can only show in the navigation
                            // bar region below the content.
                            setLayerInsetTop(1, displayMetrics.heightPixels)
                        }
                    )
                    // Toggle light navigation bar
                    if (LauncherUtils.isAtLeastO) {
                        if (color == Color.WHITE)
                            // This assignment replaces every other systemUiVisibility flag on the
                            // decor view rather than adding to them.
                            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                }
            }

            // Called when an item is clicked.
            override fun onClick(view: View) {
                val activity = this@BackupResetActivity
                // Get the backup file for the clicked position.
                val file = backups[adapterPosition]

                // Get a reference to the icon.
                val icon: View? = view.findViewById(R.id.thumbnail)
                if (file != null) {
                    // Create an intent to open the backup file.
                    val backup = Intent(activity, RestoreActivity::class.java)
                    backup.data = file.uri
                    // Start the activity for the backup file.
                    icon?.let {
                        // The shared element name "thumbnail" must match the transition name used
                        // in RestoreActivity for the thumbnail to animate between the screens.
                        val options = ActivityOptions.makeSceneTransitionAnimation(activity, it, "thumbnail")

                        activity.startActivity(backup, options.toBundle())
                    } ?: activity.startActivity(backup)
                }
            }

            // Called when an item is long-clicked.
            override fun onLongClick(view: View): Boolean {
                // Get the backup file for the clicked position.
                val file = backups[adapterPosition] ?: return false
                val activity = this@BackupResetActivity
                // Create a bottom sheet dialog with options for the backup file.
                val dialog = BottomSheetDialog(activity, R.style.BottomSheetStyle)
                val sheet = activity.layoutInflater.inflate(R.layout.bottom_sheet_dialog, null, false)
                // References
                val deleteContainer = sheet.findViewById<LinearLayout>(R.id.delete_container)
                    ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.delete_container))
                // The cast requires the root of bottom_sheet_dialog to be a LinearLayout; any
                // other root type throws ClassCastException.
                val root = sheet as LinearLayout
                val restoreContainer = sheet.findViewById<LinearLayout>(R.id.restore_container)
                    ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.restore_container))
                val shareContainer = sheet.findViewById<LinearLayout>(R.id.share_container)
                    ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.share_container))
                val header = sheet.findViewById<TextView>(R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + sheet.resources.getResourceName(R.id.title))
                // Set the background color of the bottom sheet dialog.
                when (ColorExtractor.getNightModeSetting(activity)) {
                    0 -> {
                        root.setBackgroundResource(R.drawable.bg_bottom_sheet_light)
                        // With a light navigation bar the color is WHITE, the only value for which
                        // applyWindowColor turns on the light navigation bar flag.
                        if (LauncherUtils.isAtLeastO) dialog.applyWindowColor(Color.WHITE)
                        else dialog.applyWindowColor(Color.BLACK)
                    }
                    1 -> {
                        root.setBackgroundResource(R.drawable.bg_bottom_sheet_dark)
                        dialog.applyWindowColor(ResourcesCompat.getColor(activity.resources, R.color.settings_window_color, null))
                    }
                    2 -> {
                        root.setBackgroundResource(R.drawable.bg_bottom_sheet_black)
                        dialog.applyWindowColor(Color.BLACK)
                    }
                    3 -> {
                        root.setBackgroundResource(R.drawable.bg_bottom_sheet_transparent)
                        dialog.applyWindowColor(Color.BLACK)
                    }
                }
                // Set the header
                val name = file.name!!.replace(".backup", "")
                header.text = name

                // Send
                shareContainer.setOnClickListener(TaggedClickListener(dialog, activity, name, file))
                // Restore
                restoreContainer.setOnClickListener(ClickHandler(activity, file))
                // Delete
                deleteContainer.setOnClickListener(TaggedClickListener(file, view, activity, dialog))
                dialog.setContentView(root)
                dialog.show()
                return true
            }
        }
    }

    companion object {
        // Opens this screen with the navigation animations.
        @JvmStatic
        fun start(activity: Activity) {
            // These are the same animations finish() applies, so opening and closing the screen
            // look alike.
            val options = ActivityOptions.makeCustomAnimation(activity, R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim)
            activity.startActivity(Intent(activity, BackupResetActivity::class.java), options.toBundle())
        }
    }
}
