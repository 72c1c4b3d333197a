/*
 * Stand-in for Firebase App Check (not served here): the type of a provider factory, as
 * FirebaseAppCheck.installAppCheckProviderFactory takes it.
 */
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
