/*
 * Holds shared fixed values: three long durations and one string key. INSTANCE is the only object,
 * because the constructor is private.
 */
package com.lanbenix.languagepicker.utils;

import org.jetbrains.annotations.NotNull;

public final class Constants {
    @NotNull
    public static final Constants INSTANCE = new Constants();

    public static final long INITIALIZE_TIME = 3000L;

    @NotNull
    public static final String KEY_ONBOARDING_ITEMS = "onboarding_items";

    public static final long SPLASH_DURATION = 5000L;

    public static final long SPLASH_LIMIT_DURATION_FIRST_LAUNCH = 15000L;

    private Constants() {
    }
}
