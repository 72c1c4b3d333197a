/*
 * Shows a saved image, named by a file path in the intent extra, over a checkerboard background,
 * and offers share, home and back actions. onCreate inflates the binding first, then sets up the
 * toolbar and grid, then loads the image, and asks for a rating until the user has rated.
 * mFilePath is set once from the extra and read again by share. Leaving through back or home first
 * goes through an interstitial ad, and the navigation runs in its callback.
 */
package com.solvenor.logomaker.mydesign;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import com.lanbenix.adsmodule.InterstitialUtil;
import com.lanbenix.ratemodule.RateDialog;
import com.bumptech.glide.Glide;
import com.solvenor.logomaker.MainMenuActivity;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.databinding.ActivityLogoDetailsBinding;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.GraphicsUtils;
import com.solvenor.logomaker.utils.SharedPreferencesUtils;

import java.io.File;

import kotlin.Unit;

public class LogoDetailsActivity extends BaseActivity {

    public static final String KEY_GO_HOME = "key_go_home";
    private ActivityLogoDetailsBinding binding;
    /**
     * Null when the "key_media_path" extra is missing.
     */
    private String mFilePath;

    /**
     * Finds the MediaStore image row for mFilePath and loads its content URI into the preview; if
     * no row matches, the preview stays empty.
     */
    private void initFromExtra() {
        mFilePath = getIntent().getStringExtra("key_media_path");
        // API 29 and above need the volume-specific collection URI, while older versions use the
        // legacy external constant.
        Uri imagesUri = AppUtil.isAndroid_Q_AndAbove()
                ? MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;


        // The path is passed as an argument so it cannot alter the query
        String selection = MediaStore.Images.Media.DATA + " LIKE ?";
        // The leading % lets LIKE match any row whose DATA value ends with the path, so "/x/a.png"
        // matches a row whose full path ends in "/x/a.png".
        String[] selectionArgs = {"%" + mFilePath};

        String[] projection = null; // You can specify columns to retrieve
        Cursor cursor = getContentResolver().query(imagesUri, projection, selection, selectionArgs, null, null);

        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            long imageId = cursor.getLong(idColumnIndex);

            // The cursor is closed before loading because only the ID is needed from it.
            cursor.close();

            // You can now use this imageId to access the image in the MediaStore
            Uri contentUri = ContentUris.withAppendedId(imagesUri, imageId);
            Glide.with(LogoDetailsActivity.this)
                    .load(contentUri)
                    .into(binding.imagePreview);
        } else if (cursor != null) {
            cursor.close();
        }
    }


    private void initWidget() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_creation);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }
        // Width and height are only known after layout, so the checkerboard is drawn in a layout
        // listener, and it is redrawn on every layout pass because the listener is never removed.
        binding.imageTransparentGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    // Ten density-independent pixels converted to pixels, so a density of 3 gives
                    // 30 px cells.
                    int cellSize = (int) (10 * getResources().getDisplayMetrics().density);
                    Bitmap gridBm = GraphicsUtils.createBlackWhiteBackground(
                            binding.imageTransparentGrid.getWidth(), binding.imageTransparentGrid.getHeight(), cellSize);
                    binding.imageTransparentGrid.setImageBitmap(gridBm);
                });
    }

    private void onHomeClick() {
        // CLEAR_TASK together with NEW_TASK clears the back stack, which makes the main menu the
        // root after the ad closes.
        InterstitialUtil.getInstance().showInterstitialAd(this, () -> {
            Intent intentMainMenu = new Intent(this, MainMenuActivity.class);
            intentMainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentMainMenu);
            finish();
        });
    }

    private void showFeedback() {
        // The callback marks the user as rated so onCreate stops showing the dialog, and it
        // returns Unit.INSTANCE because the callback is a Kotlin function returning Unit.
        RateDialog.Companion.with(this, "com.solvenor.add.watermark", () -> {
            SharedPreferencesUtils.getInstance(this).putRated(true);
            return Unit.INSTANCE;
        }).showDialog();
    }

    private void toApp(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWidget and initFromExtra, since both use binding.
        binding = ActivityLogoDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initWidget();
        initFromExtra();
        if (!SharedPreferencesUtils.getInstance(this).getRated()) {
            showFeedback();
        }
        // An enabled callback replaces the default back behavior, so leaving always waits for the
        // ad callback before finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                InterstitialUtil.getInstance().showInterstitialAd(LogoDetailsActivity.this, () -> {
                    finish();
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_creation_result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The Up arrow goes through the dispatcher, so it uses the same ad-then-finish path as
            // the back button.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (itemId == R.id.item_home) {
            onHomeClick();
        } else if (itemId == R.id.item_share) {
            share(mFilePath);
        }
        // Returns the superclass result even when the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing if the file is missing or no app can take the share. Otherwise the file becomes
     * a FileProvider content URI with read permission granted to the receiver, and the user picks
     * the receiving app from a chooser.
     */
    public void share(String path) {
        File file = new File(path);
        if (file.exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.solvenor.add.watermark.provider", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.a_photo));
            share.putExtra(Intent.EXTRA_TEXT,
                    "Photo made by\n https://play.google.com/store/apps/details?id=com.solvenor.add.watermark");
            if (share.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(share, getString(R.string.share_with)));
            }
        }
    }
}
