/*
 * The app's own flags and cached prices in its private SharedPreferences. Every flag is false
 * and every price "" until it is stored.
 */
package com.solvenor.logomaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String PREF_NAME = "watermark_pref";
    private static final String KEY_SHOWED_ONBOARDING = "showed_onboarding";
    private static final String KEY_SELECTED_LANGUAGE = "selected_language";
    private static final String KEY_RATED = "rated";
    private static final String KEY_PRICE_PACK = "price_pack_";

    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the preferences of the context's application, so it follows the
     * current application instead of holding an old one.
     */
    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public boolean getShowedOnboarding() {
        return preferences.getBoolean(KEY_SHOWED_ONBOARDING, false);
    }

    public void putShowedOnboarding(boolean showed) {
        preferences.edit().putBoolean(KEY_SHOWED_ONBOARDING, showed).apply();
    }

    public boolean getSelectedLanguage() {
        return preferences.getBoolean(KEY_SELECTED_LANGUAGE, false);
    }

    public void putSelectedLanguage(boolean selected) {
        preferences.edit().putBoolean(KEY_SELECTED_LANGUAGE, selected).apply();
    }

    public boolean getRated() {
        return preferences.getBoolean(KEY_RATED, false);
    }

    public void putRated(boolean rated) {
        preferences.edit().putBoolean(KEY_RATED, rated).apply();
    }

    /**
     * The cached display price of a pack, "" when none is cached.
     */
    public String getPricePack(String key) {
        return preferences.getString(KEY_PRICE_PACK + key, "");
    }

    public void cachedPricePack(String key, String price) {
        preferences.edit().putString(KEY_PRICE_PACK + key, price).apply();
    }
}
