/*
 * Gathers the user's ad consent through Google's User Messaging Platform: it updates the consent
 * information, shows the consent form when one is required, then tells the listener that ads may
 * be initialised (when they may be requested) and that gathering has ended. The splash moves on
 * only once canPassConsentForm is true, so an update error ends gathering too.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public class GoogleMobileAdsConsentManager {
    private static final String TAG = "ConsentManager";
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;
    private boolean isConsentGathered = false;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Keeps the application context, as views and activities call it with their own.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The second argument (a test device id) is not used; every caller passes "".
     */
    public void init(Activity activity, String testDeviceHashedId, ConsentInitListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
                    if (formError != null) {
                        Log.w(TAG, "consent form: " + formError.getMessage());
                    }
                    onConsentGathered(listener);
                }),
                requestConsentError -> {
                    Log.w(TAG, "consent update: " + requestConsentError.getMessage());
                    onConsentGathered(listener);
                });
    }

    private void onConsentGathered(ConsentInitListener listener) {
        isConsentGathered = true;
        if (canRequestAds()) {
            listener.onInitAds();
        }
        listener.onConsentGathered();
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean canPassConsentForm() {
        return isConsentGathered;
    }

    public interface ConsentInitListener {
        void onInitAds();

        void onConsentGathered();
    }
}
