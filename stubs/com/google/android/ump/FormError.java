/* Stand-in for Google's User Messaging Platform (consent; not served here): the consent update completes at once, no form is required, ads may be requested. */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
