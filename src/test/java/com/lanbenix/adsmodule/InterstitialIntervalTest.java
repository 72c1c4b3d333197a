/*
 * Tests the time gate on interstitials using a Robolectric shadow of InterstitialAd.load that
 * fills every request at once with a TestAd. Each TestAd records how often it was shown and the
 * callback it was given. One test walks three cases in order, each reusing the util's state from
 * the last: too soon after the last ad, past the interval, and straight after a dismissal.
 */
package com.lanbenix.adsmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The interstitial interval, with a test shadow that fills every interstitial request. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InterstitialIntervalTest.ShadowInterstitialAd.class)
public class InterstitialIntervalTest {

    @Test
    public void anInterstitialShowsAtMostOncePerInterval() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Consent is initialised before the util; its callbacks are not checked here.
        GoogleMobileAdsConsentManager.getInstance(activity).init(activity, "", new GoogleMobileAdsConsentManager.ConsentInitListener() {
            @Override
            public void onInitAds() {
            }

            @Override
            public void onConsentGathered() {
            }
        });
        InterstitialUtil util = InterstitialUtil.getInstance();
        // A 30,000 ms interval and a 2,000 ms delay for the loading dialog, which the steps below
        // rely on.
        util.setTimeShowFull(30_000);
        util.setTimeShowDialog(2_000);
        util.init(activity);
        // An array so the lambdas can increment it.
        int[] closed = {0};

        // A rewarded ad has just closed (RewardAdsUtil's bookkeeping): too soon for the loaded ad.
        util.setLastTime(System.currentTimeMillis());
        util.showInterstitialAd(activity, () -> closed[0]++);
        // The shadow's load completes synchronously, so the first ad is already in the list here.
        TestAd first = ShadowInterstitialAd.loaded.get(0);
        // Inside the interval the callback runs at once and the loaded ad is not shown.
        assertEquals(1, closed[0]);
        assertEquals(0, first.shows);

        // Past the interval the ad shows after the loading dialog, and the callback waits until
        // it closes.
        util.setLastTime(System.currentTimeMillis() - 30_001);
        util.showInterstitialAd(activity, () -> closed[0]++);
        // Nothing shows before the dialog delay passes.
        assertEquals(0, first.shows);
        // Idling the 2,000 ms dialog delay lets the show run; the callback is still held, so
        // closed stays 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(1, first.shows);
        assertEquals(1, closed[0]);
        // Calls the dismissal callback captured by TestAd, as if the user closed the ad.
        first.callback.onAdDismissedFullScreenContent();
        assertEquals(2, closed[0]);

        // Its closing starts the interval again, though the next ad is already loaded.
        util.showInterstitialAd(activity, () -> closed[0]++);
        assertEquals(3, closed[0]);
        // A second ad was loaded but stays unshown.
        assertEquals(2, ShadowInterstitialAd.loaded.size());
        assertEquals(0, ShadowInterstitialAd.loaded.get(1).shows);
    }

    public static class TestAd extends InterstitialAd {
        FullScreenContentCallback callback;
        int shows;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shows++;
        }
    }

    @Implements(InterstitialAd.class)
    public static class ShadowInterstitialAd {
        /**
         * Every ad the shadow created, in load order.
         */
        static final List<TestAd> loaded = new ArrayList<>();

        @Implementation
        public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
            TestAd ad = new TestAd();
            loaded.add(ad);
            // Reports the load at once, with no network and no looper step.
            callback.onAdLoaded(ad);
        }
    }
}
