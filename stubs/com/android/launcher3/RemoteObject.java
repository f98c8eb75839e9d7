// Stand-in for the parcelled object that libsu's remote shell service passes (the libsu root library is not served).
package com.android.launcher3;

/** An object passed to or from the remote shell service. */
public class RemoteObject {
}
