package com.android.launcher3;

public enum ButtonType {
    /**
     * Each button keeps an integer code from 0 to 2.
     */
    POSITIVE(0), NEGATIVE(1), NEUTRAL(2);

    public final int code;

    ButtonType(int code) {
        this.code = code;
    }
}
