// Stand-in for the Firebase event type (Firebase components are not in this build).
package com.android.launcher3;

/**
 * An event published to the subscribers of its type.
 */
public final class Event {
}
