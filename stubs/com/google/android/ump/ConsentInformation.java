/* Stand-in for Google's User Messaging Platform (consent; not served here): the consent update completes at once, no form is required, ads may be requested. */
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    /** Unknown until the first update; the update then finds that no consent is required. */
    private boolean consentKnown;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        consentKnown = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return consentKnown;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
