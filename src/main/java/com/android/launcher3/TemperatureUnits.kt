/*
 * Shifts codes 1 to 3 down by one to give a zero-based index; callers must handle -1.
 */
package com.android.launcher3

/**
 * The place of a temperature unit code (see AppPreferences.getTemperatureUnitCode: 1 Kelvin,
 * 2 Celsius, 3 Fahrenheit) in the order Kelvin, Celsius, Fahrenheit; -1 for any other code.
 */
fun Int.getTemperatureIndex(): Int = when (this) {
    1 -> 0
    2 -> 1
    3 -> 2
    else -> -1
}
