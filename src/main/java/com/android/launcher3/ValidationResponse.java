package com.android.launcher3;

/**
 * The licence server's answer to a purchase validation. Only its HTTP status is read: a
 * successful status means the purchase was found valid.
 */
public final class ValidationResponse {
}
