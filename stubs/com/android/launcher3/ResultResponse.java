// Stand-in for the Play services response that IResultCallback receives (its obfuscated internals are not served).
package com.android.launcher3;

/** The response that comes with a result. */
public class ResultResponse {
}
