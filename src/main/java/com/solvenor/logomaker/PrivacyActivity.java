/*
 * Shows the privacy policy under a toolbar with a back arrow, sending every back action through
 * one callback that shows an interstitial ad before leaving.
 */
package com.solvenor.logomaker;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.lanbenix.adsmodule.InterstitialUtil;
import com.solvenor.logomaker.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setToolbar();
        WebView webView = findViewById(R.id.webView);
        // Loaded from the app's bundled assets, so the page opens without a network connection.
        webView.loadUrl("file:///android_asset/policy.html");
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // finish is called only from the ad's completion callback, so the screen stays
                // open until the ad flow reports back.
                InterstitialUtil.getInstance().showInterstitialAd(PrivacyActivity.this, () -> PrivacyActivity.this.finish());
            }
        });
    }
    
    private void setToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String privacy = getResources().getString(R.string.privacy_policy);
            actionBar.setTitle(privacy);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Replaces the default up arrow; the click still arrives as android.R.id.home in
            // onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing the arrow through the dispatcher sends it to the same ad-then-finish
                // callback as the system back action.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
