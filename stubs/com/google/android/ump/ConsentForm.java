/* Stand-in for Google's User Messaging Platform (consent; not served here): the consent update completes at once, no form is required, ads may be requested. */
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
