/*
 * The art, backgrounds, effects, textures and fonts ship in the APK's assets. Play Asset
 * Delivery is not used here: when they are missing nothing can fetch them, so a download request
 * only reports that they are unavailable.
 */
package com.solvenor.logomaker.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class AssetPackUtils {
    private static final String TAG = "AssetPackUtils";
    private static final String PACK_FOLDER = "art";

    public interface OnAssetPackListener {
        void onAssetPackReady(boolean available);
    }

    private final Context context;

    private AssetPackUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AssetPackUtils getInstance(Context context) {
        return new AssetPackUtils(context);
    }

    /**
     * The listener may be null.
     */
    public void downloadAssetPackIfNotAvailable(OnAssetPackListener listener) {
        boolean available = isAssetPackAvailable();
        if (!available) {
            Log.w(TAG, "Assets missing and no asset pack source to download them from");
        }
        if (listener != null) {
            listener.onAssetPackReady(available);
        }
    }

    private boolean isAssetPackAvailable() {
        try {
            String[] files = context.getAssets().list(PACK_FOLDER);
            return files != null && files.length > 0;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isInternetConnected(Context context) {
        return AppUtil.isNetworkAvailable(context);
    }
}
