/* Stand-in for Google's User Messaging Platform (consent; not served here): the consent update completes at once, no form is required, ads may be requested. */
package com.google.android.ump;

public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
