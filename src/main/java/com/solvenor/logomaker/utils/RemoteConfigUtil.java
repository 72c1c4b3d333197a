/*
 * Holds the remote config flags for the whole process. The splash sets them once its fetch
 * completes, from the fetched or the default values; until then they are false.
 */
package com.solvenor.logomaker.utils;

public class RemoteConfigUtil {
    private static RemoteConfigUtil instance;

    public boolean showDiscount;
    private boolean showAdsOnExit;

    public static synchronized RemoteConfigUtil getInstance() {
        if (instance == null) {
            instance = new RemoteConfigUtil();
        }
        return instance;
    }

    public void allowShowAdsOnExit(boolean allow) {
        showAdsOnExit = allow;
    }

    public boolean allowShowAdsOnExit() {
        return showAdsOnExit;
    }
}
