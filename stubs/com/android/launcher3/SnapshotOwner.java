// Stand-in for the Play services measurement component that keeps the swipe state snapshots (its obfuscated class is not served): it reads the measurement flags through the session's services.
package com.android.launcher3;

/** Owns snapshots; its services answer the flags they read. */
public class SnapshotOwner extends SessionController {
}
