/*
 * The ads switches and unit ids shared by the module: isNeverShow turns every ad off (set for pro
 * users), testDevices go to the SDK's request configuration, and the native and rewarded slots map
 * to the unit ids kept in the module's strings.
 */
package com.lanbenix.adsmodule;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdsConstant {
    public static boolean isNeverShow = false;

    public static List<String> testDevices = new ArrayList<>();

    public enum NativeId {
        NATIVE_ADMOB,
        SMALL_NATIVE_ADMOB
    }

    public static String getNativeId(Context context, NativeId nativeId) {
        return context.getString(nativeId == NativeId.SMALL_NATIVE_ADMOB ? R.string.small_native_admob : R.string.native_admob);
    }

    public static String getRewardId(Context context) {
        return context.getString(R.string.reward_admob);
    }
}
