/*
 * Launch screen built on a splash-with-onboarding base class that asks it for branding, onboarding
 * pages, product IDs and callbacks during startup. setupInit seeds default prices, creates the
 * notification channel, copies the stored pro flag into the ads switch and starts a remote config
 * fetch that tunes ad timing and discount flags. Billing setup later replaces that flag with the
 * live purchase state. When the base class moves on, toMain opens the main menu and, when online
 * with ads enabled, stacks the purchase screen above it.
 */
package com.solvenor.logomaker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.TaskStackBuilder;

import com.lanbenix.adsmodule.AdsConstant;
import com.lanbenix.adsmodule.AdsUtils;
import com.lanbenix.adsmodule.InterstitialUtil;
import com.lanbenix.billing.BillingInfoCache;
import com.lanbenix.billing.sharepref.BillingPreferenceUtil;
import com.lanbenix.languagepicker.model.OnboardingItem;
import com.lanbenix.languagepicker.splash.BaseSplashWithOnboardingActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.solvenor.logomaker.ui.purchase.MyBaseBillingActivityKt;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.RemoteConfigUtil;
import com.solvenor.logomaker.utils.SharedPreferencesUtils;
import com.solvenor.logomaker.widget.PurchaseDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SplashActivity extends BaseSplashWithOnboardingActivity {
    /**
     * Public so notifications can target the channel created here; changing the ID creates a new
     * channel and leaves the old one on devices that already registered it.
     */
    public static final String CHANNEL_ID = "save_channel_id";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // set default values
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The listener reads values whether the task succeeded or failed, so on failure it gets
        // the last activated values or the XML defaults; being bound to this activity, it is
        // removed when the activity stops.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    long timeShowAds = mFirebaseRemoteConfig.getLong("time_show_ads_watermark");
                    InterstitialUtil.getInstance().setTimeShowFull(timeShowAds);
                    long timeShowDialog = mFirebaseRemoteConfig.getLong("time_show_dialog");
                    InterstitialUtil.getInstance().setTimeShowDialog(timeShowDialog);
                    boolean showAdsOnExit = mFirebaseRemoteConfig.getBoolean("watermark_show_ads_exit_v16");
                    RemoteConfigUtil.getInstance().allowShowAdsOnExit(showAdsOnExit);
                    // Written straight into a public field, unlike the exit-ad flag, which goes
                    // through a setter.
                    RemoteConfigUtil.getInstance().showDiscount = mFirebaseRemoteConfig.getBoolean("show_discount_2024");
                });
    }

    @Override
    public int getAppIconResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getAppNameResId() {
        return R.string.app_name;
    }

    @Override
    public boolean getIsShowSplashInterstitial() {
        return true;
    }

    @Override
    public boolean getIsShowOnboarding() {
        // Onboarding keeps showing until setHasShownOnboarding stores the flag; the language
        // picker follows the same pattern with the selected-language flag.
        return !SharedPreferencesUtils.getInstance(this).getShowedOnboarding();
    }

    @Override
    public boolean getIsShowLanguagePicker() {
        return !SharedPreferencesUtils.getInstance(this).getSelectedLanguage();
    }

    @Override
    public void onLaunchLanguagePicker() {

    }

    @Override
    public void setHasShownLanguagePicker() {
        SharedPreferencesUtils.getInstance(this).putSelectedLanguage(true);
    }

    @Override
    public void setHasShownOnboarding() {
        SharedPreferencesUtils.getInstance(this).putShowedOnboarding(true);
    }

    @Override
    public void onBillingSetupSuccess() {
        // The live purchase state replaces the cached flag set in setupInit and is saved so the
        // next launch starts from it.
        AdsConstant.isNeverShow = hasAnyPurchase();
        BillingPreferenceUtil.setPro(this, hasAnyPurchase());
        // Product details are cached as they arrive; observing with this activity stops updates
        // once it is destroyed.
        getProductDetailsMap().observe(this, BillingInfoCache.INSTANCE::setProductWithProductDetails);
    }


    @Override
    public void handleInitializeAdSdk() {
        // The fourth argument is true while no language has been chosen, the same condition
        // getIsShowLanguagePicker checks; the callback ignores its arguments.
        AdsUtils.INSTANCE.init(this, false, true, !SharedPreferencesUtils.getInstance(this).getSelectedLanguage(), (s, alreadyRequested) -> Unit.INSTANCE);
    }

    @Override
    public void handleShowNextScreen(boolean shouldCallFinish) {
        // shouldCallFinish is ignored because toMain always finishes the splash itself.
        toMain();
    }


    @NonNull
    @Override
    public List<String> getInAppProductList() {
        return MyBaseBillingActivityKt.getInAppProductList();
    }

    @NonNull
    @Override
    public List<String> getSubscriptionProductList() {
        return MyBaseBillingActivityKt.getSubscriptionProductList();
    }

    @NonNull
    @Override
    public ArrayList<OnboardingItem> getOnboardingItems() {
        ArrayList<OnboardingItem> mItems = new ArrayList<>();
        mItems.add(new OnboardingItem(
                getString(R.string.onboarding_title_1),
                getString(R.string.onboarding_description_1),
                R.drawable.onboarding_1
        ));

        mItems.add(new OnboardingItem(
                getString(R.string.onboarding_title_2),
                getString(R.string.onboarding_description_2),
                R.drawable.onboarding_2
        ));

        mItems.add(new OnboardingItem(
                getString(R.string.onboarding_title_3),
                getString(R.string.onboarding_description_3),
                R.drawable.onboarding_3
        ));
        return mItems;
    }

    @Override
    public void setupInit() {
        // Only keys with an empty cached price get the default, so earlier cached prices are never
        // overwritten; with a stored price for one key and none for another, only the second is
        // written.
        for (String key : PurchaseDialog.DEFAULT_PRICE_HASHMAP.keySet()) {
            if (SharedPreferencesUtils.getInstance(this).getPricePack(key).isEmpty()) {
                SharedPreferencesUtils.getInstance(this).cachedPricePack(key, PurchaseDialog.DEFAULT_PRICE_HASHMAP.get(key));
            }
        }
        createNotificationChannel();
        // Gives the ads switch a value from the stored pro flag before billing setup reports the
        // live state.
        AdsConstant.isNeverShow = BillingPreferenceUtil.isPro(this);
        initRemoteConfig();
    }

    private void toMain() {
        Intent mainIntent = new Intent(this, MainMenuActivity.class);
        // The back stack is built explicitly so the main menu sits beneath any screen started on
        // top of it.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(MainMenuActivity.class);
        taskStackBuilder.addNextIntent(mainIntent);
        // The purchase screen is added last, so it opens above the main menu and back returns
        // there; offline or pro users land directly on the main menu.
        if (AppUtil.isNetworkAvailable(this) && !AdsConstant.isNeverShow) {
            Intent intent = new Intent(this, ProPurchaseActivity.class);
            taskStackBuilder.addNextIntent(intent);
        }

        taskStackBuilder.startActivities();
        // Finishing keeps the splash out of the back stack.
        finish();
    }
}
