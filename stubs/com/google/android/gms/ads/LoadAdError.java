/* Stand-in for the Google Mobile Ads SDK (not served here): initialisation completes, every ad load fails at once with no fill, nothing is shown. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Reports "no fill" on the main thread, as the SDK reports its results, right after the request. */
    public static void failAtOnce(java.util.function.Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(
                () -> onFailed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }
}
