package com.android.launcher3;

/**
 * The launcher's own connection to the -1 page overlay, told whether the launcher shows.
 */
public class NexusClient extends OverlayClient {
}
