/*
 * Starts Firebase from the test application's resources, installs the Play Integrity App Check
 * provider, sets a remote config default and runs a fetch. The fetch runs on real threads and has
 * no network here, so the test alternates idling the main looper with short sleeps under a
 * 60-second wall-clock cap. It then checks that the fetch failed and the defaults still hold.
 */
package com.solvenor.logomaker

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseSetupTest {
    /** App.onCreate's Firebase start, then the splash's remote config fetch, which fails offline. */
    @Test
    fun firebaseStartsFromTheAppSettingsAndOfflineFetchKeepsTheDefaults() {
        // initializeApp returns null when no Firebase options can be read from resources.
        assertNotNull(FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()))
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())

        val config = FirebaseRemoteConfig.getInstance()
        // The only default set; the splash reads the same key.
        config.setDefaultsAsync(mapOf<String, Any>("watermark_show_ads_exit_v16" to true))
        val fetch = config.fetchAndActivate()
        // Uses the wall clock, since the fetch's threads do not follow Robolectric's clock.
        val deadline = System.currentTimeMillis() + 60_000
        while (!fetch.isComplete && System.currentTimeMillis() < deadline) {
            // Runs any callbacks the fetch posts to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(fetch.isComplete)
        // Offline, the fetch completes but fails.
        assertFalse(fetch.isSuccessful)
        // A failed fetch leaves the default in place.
        assertTrue(config.getBoolean("watermark_show_ads_exit_v16"))
        // A key with no default reads as false.
        assertFalse(config.getBoolean("show_discount_2024"))
    }
}
