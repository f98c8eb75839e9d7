/*
 * Stand-in for the system's fallback recents activity (quickstep's RecentsActivity), which shows the recent
 * tasks when the launcher is not the system's recents provider; it needs system privileges, so here it is a
 * plain activity that no one starts.
 */
package com.android.quickstep;

import android.app.Activity;

public class RecentsActivity extends Activity {
}
