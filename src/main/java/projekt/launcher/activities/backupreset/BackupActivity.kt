/*
 * Builds the screen for creating a backup: the user names it, picks which parts to include, and
 * sees a snapshot of the current home screen. onCreate wires the views once. The toolbar shade and
 * the apply button get BackupClickListener instances with codes 0 and 1. Two text watchers on the
 * title keep the apply button enabled only for a non-blank name. updateViews locks and unlocks the
 * controls around the backup work. The preview is drawn right away if the launcher root is already
 * laid out; otherwise PreviewLayoutListener is registered to draw it later.
 */
package projekt.launcher.activities.backupreset

import android.app.ActionBar
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import com.android.launcher3.CustomToolbarBinding
import com.android.launcher3.ActionBarUtils
import com.android.launcher3.BackupActivityBinding
import com.android.launcher3.BackupClickListener
import com.android.launcher3.BackupUtils
import com.android.launcher3.BaseActivity
import com.android.launcher3.EditTextTouchListener
import com.android.launcher3.LauncherAppState
import com.android.launcher3.LauncherRootView
import com.android.launcher3.PreviewLayoutListener
import com.android.launcher3.ThemeController
import com.google.android.material.textfield.TextInputEditText
import projekt.launcher.R
import projekt.launcher.views.OffsetImageView
import java.text.DateFormat
import java.util.Calendar

class BackupActivity : BaseActivity() {
    lateinit var binding: BackupActivityBinding
    /**
     * Holds the home-screen snapshot shown in the preview image. It stays null when no launcher
     * instance exists or the snapshot is deferred to PreviewLayoutListener.
     */
    @JvmField var previewBitmap: Bitmap? = null

    /**
     * Resolved on first use, which is the first touch outside the title, so the service is not
     * looked up during onCreate.
     */
    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply theme style and update status bar color
        ThemeController(this).apply {
            applyThemeStyle()
            applySystemBarColors()
        }

        // Inflate BackupActivity
        binding = BackupActivityBinding.inflate(layoutInflater)

        // Set content view to BackupActivity root view
        setContentView(binding.root)

        // Add custom ActionBar
        // Add "Create Backup" title
        supportActionBar?.apply {
            ActionBarUtils.styleActionBar(this@BackupActivity, this)
            setDisplayHomeAsUpEnabled(true)
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            CustomToolbarBinding.inflate(layoutInflater, null, false).apply {
                // The second argument is the code BackupClickListener receives. The shade passes 0
                // and the apply button passes 1.
                shade.setOnClickListener(BackupClickListener(this@BackupActivity, 0))
                title.setText(R.string.backup_create)
            }.also {
                setCustomView(it.root)
            }
        }

        // Disable wallpaper chip if backing up isn't supported
        if (BackupUtils.isRestricted(context = this@BackupActivity)) {
            binding.checkboxWallpaper.isEnabled = false
            binding.checkboxWallpaper.isChecked = false
        } else {
            binding.checkboxWallpaper.isEnabled = true
            binding.checkboxWallpaper.isChecked = true
        }

        binding.title.apply {
            // Setup title edit text
            setHint(R.string.backup_hint_text)
            // The default name is today's date in the locale's default date style, so a freshly
            // opened screen already has a non-blank name.
            setText(
                DateFormat
                    .getDateInstance()
                    .format(Calendar.getInstance().time)
            )

            // Plain text without suggestions
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            requestFocus()
            setOnTouchListener(EditTextTouchListener(this))

            // When title changes, enable backup button only if title isn't empty or whitespace
            addTextChangedListener(TextResetWatcher(this, this@BackupActivity))

            // Setup click listener
            binding.backupApply.setOnClickListener(BackupClickListener(this@BackupActivity, 1))
            // Sets the initial state before any watcher has fired. It tests for empty rather than
            // blank, which holds for the date text set above.
            binding.backupApply.isEnabled = !text.isNullOrEmpty()
        }

        // Generate preview from homescreen
        LauncherAppState.getInstance().launcher?.let { announcementView ->
            val launcherRoot = announcementView.findViewById<LauncherRootView>(R.id.launcher)
            val launcherBg = launcherRoot.findViewById<OffsetImageView>(R.id.launcher_bg)
            launcherBg.setImageBitmap(BackupUtils.loadWallpaper(launcherBg.context))
            // Aligns the wallpaper with the launcher's current scroll offsets so the snapshot
            // matches what is on screen.
            launcherBg.setOffset(
                announcementView.offsetX,
                announcementView.offsetY
            )
            // A zero width or height would make Bitmap.createBitmap throw, so an unmeasured root
            // defers the capture to a layout listener.
            if (launcherRoot.width > 0 && launcherRoot.height > 0) {
                // Snapshot mode is switched on only for the draw call into the bitmap and off
                // again right after, bracketing the capture.
                announcementView.setSnapshotMode(true)
                previewBitmap = Bitmap.createBitmap(
                    launcherRoot.width,
                    launcherRoot.height,
                    Bitmap.Config.ARGB_8888
                )
                launcherRoot.draw(Canvas(previewBitmap!!))
                binding.previewImage.setImageBitmap(previewBitmap)
                announcementView.setSnapshotMode(false)
                // The wallpaper was loaded into the launcher background only for the capture. It
                // is cleared to transparent once the bitmap is drawn.
                launcherBg.setImageResource(android.R.color.transparent)
            } else {
                launcherRoot.viewTreeObserver.addOnGlobalLayoutListener(
                    PreviewLayoutListener(launcherRoot, announcementView, this, launcherBg)
                )
            }
        }
    }

    override fun onOptionsItemSelected(menu: MenuItem): Boolean {
        when (menu.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Every item is reported as handled, not only home.
        return true
    }

    override fun onBackPressed() {
        // Finishing after the transition lets any exit transition run instead of closing abruptly.
        finishAfterTransition()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val outRect = Rect()
        val topRect = Rect()
        binding.title.getGlobalVisibleRect(outRect)
        binding.bottomSheet.getGlobalVisibleRect(topRect)
        // Any touch outside the title's on-screen bounds hides its cursor and the soft keyboard.
        // The event is still dispatched normally afterwards.
        if (!outRect.contains(event.x.toInt(), event.y.toInt())) {
            binding.title.isCursorVisible = false
            inputMethodManager.hideSoftInputFromWindow(
                binding.title.windowToken,
                INITIAL_VALUE
            )
        }
        return super.dispatchTouchEvent(event)
    }

    private class TextResetWatcher(
        private val title: TextInputEditText,
        private val activity: BackupActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            title.addTextChangedListener(ButtonEnableWatcher(activity))
            // Trimming drops leading and trailing characters up to and including space. For
            // example, "   " trims to empty and disables the button, while " a " trims to "a" and
            // enables it.
            activity.binding.backupApply.isEnabled = s != null && s.isNotEmpty() &&
                    !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
        }
    }

    /**
     * Reapplies the same non-blank rule as TextResetWatcher, but during onTextChanged, so the
     * button updates as each edit is applied.
     */
    private class ButtonEnableWatcher(val activity: BackupActivity) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                activity.binding.backupApply.isEnabled =
                    s.isNotEmpty() && !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * While the backup is being written, its name, its parts and the apply button cannot be
     * changed; afterwards they can again, as far as they could before.
     */
    fun updateViews(isLoading: Boolean) {
        binding.title.isEnabled = !isLoading
        binding.databaseCheckBox.isEnabled = !isLoading
        binding.prefsCheckBox.isEnabled = !isLoading
        binding.checkboxWallpaper.isEnabled = !isLoading && !BackupUtils.isRestricted(this)
        // After loading, the button comes back only for a non-blank name. For example, a title of
        // "  " leaves it disabled.
        binding.backupApply.isEnabled = !isLoading && !binding.title.text.isNullOrBlank()
    }

    companion object {
        /**
         * Passed as the flags argument of hideSoftInputFromWindow, where 0 requests no special
         * hiding behaviour.
         */
        const val INITIAL_VALUE = 0
    }
}
