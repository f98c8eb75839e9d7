/*
 * Runs the typography settings page, where each of three font slots has a pick preference, a reset
 * preference and a content-picker launcher, all wired to FontPickerHandler instances. Each slot's
 * summary shows the full name read from that slot's font file in the app's files directory. The
 * name is read on the IO dispatcher and then set on the main thread. Summaries are filled when the
 * preferences are created and again whenever one of the three font id keys changes in the default
 * shared preferences. The page listens for those changes from onCreatePreferences until onDestroy.
 */
package projekt.launcher.fragments.theming

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.android.launcher3.FontInputStream
import com.android.launcher3.FontPickerHandler
import com.android.launcher3.NameTableSupplier
import com.android.launcher3.PreferenceLayouts
import com.android.launcher3.ScrollStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.PaddedListFragment

class TypographyFragment : PaddedListFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Picks the primary summary from three outcomes. A readable file gives its full name. A file
     * that throws IOException while parsing gives the fixed label "custom_primary_font". No file,
     * or a parsed file whose fullName is null, falls back to the string resource.
     */
    private fun updatePrimaryFontSummary() =
        lifecycleScope.launch(Dispatchers.Main) {
            val primaryName =
                async(Dispatchers.IO) {
                    // Existence is checked before opening. A missing file therefore yields null
                    // and the resource title, not the FileNotFoundException path, which is an
                    // IOException and would show the custom label.
                    if (File(App.instance.filesDir, "primary_font.ttf").exists()) {
                        val font = File(App.instance.filesDir, "primary_font.ttf")
                        try {
                            // fullName is read only after the table directory and the name records
                            // have both been read inside apply. The cast lets a missing name fall
                            // through to the elvis fallback.
                            NameTableSupplier().apply {
                                dataSource = FontInputStream(FileInputStream(font))
                                readTableDirectory()
                                readNameRecords()
                            }.fullName as String?
                        } catch (e: IOException) {
                            "custom_primary_font"
                        }
                    } else null
                }
            // await suspends on the Main dispatcher, so the summary is always set on the main
            // thread. If the fragment is destroyed first, lifecycleScope cancels the coroutine.
            primaryFontPreference.summary =
                primaryName.await()
                    ?: getString(R.string.theming_category_font_title)
        }

    /**
     * Same flow as the primary summary, but for the secondary font file and its own fallback
     * label.
     */
    private fun updateSecondaryFontSummary() =
        lifecycleScope.launch(Dispatchers.Main) {
            val secondaryName =
                async(Dispatchers.IO) {
                    if (File(App.instance.filesDir, "secondary_font.ttf").exists()) {
                        val font = File(App.instance.filesDir, "secondary_font.ttf")
                        try {
                            NameTableSupplier().apply {
                                dataSource = FontInputStream(FileInputStream(font))
                                readTableDirectory()
                                readNameRecords()
                            }.fullName as String?
                        } catch (e: IOException) {
                            "custom_secondary_font"
                        }
                    } else null
                }
            secondaryFontPreference.summary =
                secondaryName.await()
                    ?: getString(R.string.theming_category_font_title)
        }

    /**
     * Same flow again for the smartspace font file.
     */
    private fun updateSmartspaceFontSummary() =
        lifecycleScope.launch(Dispatchers.Main) {
            val smartspaceName =
                async(Dispatchers.IO) {
                    if (File(App.instance.filesDir, "smartspace_font.ttf").exists()) {
                        val font = File(App.instance.filesDir, "smartspace_font.ttf")
                        try {
                            NameTableSupplier().apply {
                                dataSource = FontInputStream(FileInputStream(font))
                                readTableDirectory()
                                readNameRecords()
                            }.fullName as String?
                        } catch (e: IOException) {
                            "custom_smartspace_font"
                        }
                    } else null
                }
            smartspaceFontPreference.summary =
                smartspaceName.await()
                    ?: getString(R.string.theming_category_font_title)
        }

    /**
     * The lookup is lazy with a non-null assertion. It throws if the key is absent, so it must not
     * be read before addPreferencesFromResource runs.
     */
    private val primaryFontPreference: Preference by lazy { findPreference("pref_font_primary")!! }
    private val primaryFontResetPreference: Preference by lazy { findPreference("pref_font_reset_primary")!! }
    private val secondaryFontPreference: Preference by lazy { findPreference("pref_font_secondary")!! }
    private val secondaryFontResetPreference: Preference by lazy { findPreference("pref_font_reset_secondary")!! }
    private val smartspaceFontPreference: Preference by lazy { findPreference("pref_font_smartspace")!! }
    private val smartspaceFontResetPreference: Preference by lazy { findPreference("pref_font_reset_smartspace")!! }

    /**
     * Launchers are created in property initializers because registerForActivityResult has to be
     * called before the fragment is created. The input String is the MIME type passed to the
     * GetContent picker.
     */
    @JvmField val primaryFontPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), FontPickerHandler(this, 6))
    @JvmField val secondaryFontPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), FontPickerHandler(this, 7))
    @JvmField val smartspaceFontPickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), FontPickerHandler(this, 8))

    private val textStylePreference: Preference by lazy { findPreference("pref_text_style")!! }
    private val condensedTextPreference: Preference by lazy { findPreference("pref_use_condensed_text")!! }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This has to run first: every lazy preference below resolves against the hierarchy it
        // inflates.
        addPreferencesFromResource(R.xml.typography_preferences)

        // Each pick and reset preference gets its own handler, told apart only by the integer
        // passed in.
        primaryFontPreference.onPreferenceClickListener =
            FontPickerHandler(this, 0)
        primaryFontResetPreference.onPreferenceClickListener =
            FontPickerHandler(this, 1)
        secondaryFontPreference.onPreferenceClickListener =
            FontPickerHandler(this, 2)
        secondaryFontResetPreference.onPreferenceClickListener =
            FontPickerHandler(this, 3)
        smartspaceFontPreference.onPreferenceClickListener =
            FontPickerHandler(this, 4)
        smartspaceFontResetPreference.onPreferenceClickListener =
            FontPickerHandler(this, 5)

        textStylePreference.layoutResource = PreferenceLayouts.LAYOUT
        condensedTextPreference.layoutResource = PreferenceLayouts.LAYOUT
        // A new text style takes effect once the cached typefaces are dropped.
        textStylePreference.onPreferenceChangeListener = ScrollStyle.KIND_2
        condensedTextPreference.onPreferenceChangeListener = ScrollStyle.KIND_2

        // update ui state
        updatePrimaryFontSummary()
        updateSecondaryFontSummary()
        updateSmartspaceFontSummary()

        // Registered after the first summary refresh; from here on, later font changes refresh the
        // matching summary.
        App.defaultPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    /** A page that is gone must not be told of font changes: its summaries can no longer be set. */
    override fun onDestroy() {
        App.defaultPrefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Only the three font id keys trigger a refresh. Any other key, or a null key, matches no
     * branch and is ignored.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "primary_font_id" -> {
                updatePrimaryFontSummary()
            }
            "secondary_font_id" -> {
                updateSecondaryFontSummary()
            }
            "smartspace_font_id" -> {
                updateSmartspaceFontSummary()
            }
        }
    }
}
