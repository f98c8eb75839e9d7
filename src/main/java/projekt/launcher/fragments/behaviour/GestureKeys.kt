/*
 * Holds the string keys shared by the gestures screen and the code that reads its settings. Each
 * gesture has two keys that differ only in their ending: _action for the chosen action and
 * _package for the app or shortcut it targets, such as pref_swipe_up_action and
 * pref_swipe_up_package. KEY_ACTION_PACKAGE is the same string as ACTION_PACKAGE, so the extras
 * key and the preference key cannot drift apart.
 */
package projekt.launcher.fragments.behaviour

/*
 * Preference keys of the gestures screen (R.xml.gestures_preferences). Each gesture has a list
 * preference holding its action and a string preference holding the package or shortcut URI for
 * the custom app and custom shortcut actions; the names match what DispatchingRunnable,
 * AppPreferences and LauncherActionHelper read.
 */

const val KEY_DOUBLE_TAP_ACTION = "pref_double_tap_action"
/**
 * Renaming a key here changes where the value is stored, so a value saved under the old name is no
 * longer read.
 */
const val KEY_DOUBLE_TAP_PACKAGE = "pref_double_tap_package"
const val KEY_TWO_FINGER_DOUBLE_TAP_ACTION = "pref_two_finger_double_tap_action"
const val KEY_TWO_FINGER_DOUBLE_TAP_PACKAGE = "pref_two_finger_double_tap_package"
const val KEY_SWIPE_UP_ACTION = "pref_swipe_up_action"
const val KEY_SWIPE_UP_PACKAGE = "pref_swipe_up_package"
const val KEY_TWO_FINGER_SWIPE_UP_ACTION = "pref_two_finger_swipe_up_action"
const val KEY_TWO_FINGER_SWIPE_UP_PACKAGE = "pref_two_finger_swipe_up_package"
const val KEY_SWIPE_DOWN_ACTION = "pref_swipe_down_action"
const val KEY_SWIPE_DOWN_PACKAGE = "pref_swipe_down_package"
const val KEY_TWO_FINGER_SWIPE_DOWN_ACTION = "pref_two_finger_swipe_down_action"
const val KEY_TWO_FINGER_SWIPE_DOWN_PACKAGE = "pref_two_finger_swipe_down_package"
const val KEY_HOME_DOWN_ACTION = "pref_home_down_action"
const val KEY_HOME_DOWN_PACKAGE = "pref_home_down_package"
const val KEY_BACK_DOWN_ACTION = "pref_back_down_action"
const val KEY_BACK_DOWN_PACKAGE = "pref_back_down_package"

/** The screen lock method used by the lock_screen action. */
const val KEY_LOCK_SCREEN_MODE = "pref_lock_screen_mode"

/**
 * Extras key of each gesture list preference naming its package preference; the same key
 * ("action_package") is read by PackageChooserCoroutine and MultiTypeHandler.
 */
const val ACTION_PACKAGE = "action_package"

/** Preference written when a custom app is acquired or a gesture is reset to a built-in action. */
const val KEY_ACTION_PACKAGE = ACTION_PACKAGE

/** Argument of [AppSelectionFragment]: the text of the gesture being set. */
const val KEY_DESC = "desc"

/** Result of [AppSelectionFragment]: the package name of the chosen app. */
const val KEY_CN = "cn"
