/*
 * Application subclass that prepares process-wide services at launch and decides whether returning
 * to the foreground may run the inherited app-open ad behaviour. On creation it requests the asset
 * pack download, installs a global RxJava error handler, then initializes Firebase with App Check.
 * The foreground hook only sets the foreground flag for splash, picker, language and ad-network
 * screens.
 */
package com.solvenor.logomaker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDex;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.sdk.AppLovinWebViewActivity;
import com.lanbenix.adsmodule.AdsApplication;
import com.lanbenix.languagepicker.activity.LanguageActivity;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.solvenor.logomaker.design.ArtImagePickerActivity;
import com.solvenor.logomaker.utils.AssetPackUtils;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public class App extends AdsApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached so classes in secondary dex files can load
        // before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A null callback is passed, so the outcome of the download request is not observed here.
        AssetPackUtils.getInstance(this).downloadAssetPackIfNotAvailable(null);
        // RxJava sends errors it cannot deliver to a subscriber to this handler. An undeliverable
        // one (its subscriber already gone) is only logged; anything else RxJava counts as a bug
        // and it goes on to the thread's uncaught-exception handler, as with no handler installed.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof UndeliverableException) {
                Log.w("App", "Undeliverable RxJava error", e);
                return;
            }
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        });
        installFirebaseAppCheck();
    }


    /**
     * FirebaseApp is initialized first so App Check has a default app to attach the Play Integrity
     * provider to.
     */
    private void installFirebaseAppCheck() {
        FirebaseApp.initializeApp(/*context=*/ this);

        // Initialize Firebase App Check
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        // Install App Check Factory
        firebaseAppCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance());
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // currentActivity is inherited state; if it is null, no instanceof check matches and the
        // inherited onStart runs.
        Activity activity = currentActivity;
        // Screens that must not trigger the app-open ad only mark the app as foregrounded
        if (activity instanceof SplashActivity
                || activity instanceof ArtImagePickerActivity
                || activity instanceof LanguageActivity
                || activity instanceof AdActivity
                || activity instanceof AppLovinFullscreenActivity
                || activity instanceof AppLovinWebViewActivity
                || activity instanceof AudienceNetworkActivity) {
            AdsApplication.isInForeground = true;
        } else {
            super.onStart(owner);

        }
    }

}
