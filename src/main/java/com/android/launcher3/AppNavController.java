/*
 * Subclasses NavController without adding behaviour, passing the context straight to the
 * superclass constructor.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.navigation.NavController;

public class AppNavController extends NavController {
    public AppNavController(Context context) {
        super(context);
    }
}
