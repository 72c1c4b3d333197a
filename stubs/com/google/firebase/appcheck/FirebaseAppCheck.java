/*
 * Stand-in for Firebase App Check (not served here): keeps the installed provider factory and
 * attests nothing. Only the members the app calls.
 */
package com.google.firebase.appcheck;

public class FirebaseAppCheck {
    private static FirebaseAppCheck instance;
    private AppCheckProviderFactory providerFactory;

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) {
            instance = new FirebaseAppCheck();
        }
        return instance;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        providerFactory = factory;
    }
}
