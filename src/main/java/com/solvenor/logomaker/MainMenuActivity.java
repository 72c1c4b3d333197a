/*
 * Main menu of a watermarking app: the user picks photos or one video, then picks a watermark, and
 * the chosen media and watermark are handed to the photo or video watermark screen. The flow is
 * chained through result launchers. A picker fills the shared `images` list or `videoPath`, calls
 * `pickWatermark`, and the watermark result decides which screen to start. Buttons that need media
 * access store a `pendingAction` and ask for permission first; the permission result replays that
 * action through `doPendingAction`. Billing state hides ads and the upgrade entries, and drives a
 * discount dialog, a gift box and a 10-image limit for non-premium users.
 */
package com.solvenor.logomaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lanbenix.adsmodule.AdsConstant;
import com.lanbenix.adsmodule.InterstitialUtil;
import com.lanbenix.billing.BillingCache;
import com.lanbenix.billing.BillingInfoCache;
import com.lanbenix.billing.billing.BillingActivityLifeCycle;
import com.lanbenix.billing.dialog.DiscountDialog;
import com.lanbenix.billing.helper.SaleStagesHelper;
import com.lanbenix.billing.sharepref.BillingPreferenceUtil;
import com.lanbenix.billing.view.GiftBoxFloatingView;
import com.lanbenix.languagepicker.dialog.LanguagePickerDialog;
import com.darsh.multipleimageselect.models.Image;
import com.solvenor.logomaker.addwatermark.AddPhotoWaterMarkActivity;
import com.solvenor.logomaker.addwatermark.imageselect.MyAlbumSelectActivity;
import com.solvenor.logomaker.addwatermark.videowatermark.AddVideoWatermarkActivity;
import com.solvenor.logomaker.databinding.ActivityMainMenuBinding;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.helper.MediaPermissionHelper;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.mydesign.MyAlbumActivity;
import com.solvenor.logomaker.mydesign.MyWatermarkActivity;
import com.solvenor.logomaker.ui.purchase.MyBaseBillingActivity;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.DiscountKt;
import com.solvenor.logomaker.utils.RemoteConfigUtil;
import com.solvenor.logomaker.widget.ExitConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Extends the billing base, which supplies `isPurchased`, `launchPurchaseFlow` and
 * `getProductDetailsLiveData`, and calls back into `billingSetupSuccess`, `createContentView` and
 * `handleInsets`.
 */
public class MainMenuActivity extends MyBaseBillingActivity {
    public static final String KEY_IMAGE = "image";
    /**
     * Caps both the system multi-picker and the album picker at 100 items; the 10-image free limit
     * is enforced separately once a watermark has been chosen.
     */
    private static final int MAX_PHOTO = 100;
    /**
     * Current photo selection shared by all pickers and dialogs; it is cleared before each new
     * pick. When it is non-empty, the watermark result takes the photo branch.
     */
    private final ArrayList<Image> images = new ArrayList<>();
    private ActivityMainMenuBinding binding;
    private DiscountDialog discountDialog;
    private GiftBoxFloatingView giftBoxFloatingView;
    /**
     * Set only by the video picker; the photo pickers leave it untouched, which is why the
     * watermark callback checks `images` first.
     */
    private Uri videoPath;

    /**
     * Set just before either system picker launches and reset in that picker's callback, so a
     * second tap while a picker is open does nothing.
     */
    private boolean isPhotoVideoPickerShowing = false; // Biến kiểm soát

    /**
     * Stored before any permission request so the permission callback knows which entry point to
     * resume; `doPendingAction` clears it.
     */
    private Action pendingAction = null; // Lưu hành động cần thực hiện

    /**
     * The purchase screen's result code is ignored; premium status is re-read from billing
     * instead. A user who leaves without buying is offered the discount.
     */
    private ActivityResultLauncher<Intent> launcherPurchase = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (isPurchased()) {
                    setupVisibilityIfPremiumUser();
                    invalidateOptionsMenu();
                    binding.navView.getMenu().findItem(R.id.itemGetPro).setVisible(false);
                } else {
                    checkShowDiscount();
                }

            });
    /**
     * Reopens the design screen for a folder returned by the caller; nothing starts unless the
     * result is OK and carries data.
     */
    private ActivityResultLauncher<Intent> launcherViewMyDesign = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent intent = new Intent(this, WatermarkDesignActivity.class);
                    String path = result.getData().getStringExtra("watermark_folder_path");
                    intent.putExtra("watermark_folder_path", path);
                    startActivity(intent);
                }
            });
    /**
     * The last watermark chosen, kept in a field so the over-limit dialog and the
     * purchase-from-limit result can still apply it later.
     */
    private WatermarkFile watermarkFile;
    /**
     * Receives the watermark chosen in selection mode, then routes to photos or video. For
     * example, 12 images on a free account open the warning dialog, while 10 go straight through.
     */
    private final ActivityResultLauncher<Intent> launcherPickWaterMark = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    watermarkFile = (WatermarkFile) result.getData().getSerializableExtra("watermark_file");
                    if (!images.isEmpty()) {
                        if (images.size() > 10 && !isPurchased()) {
                            showDialogWarningMaxSize();
                            return;
                        }
                        addWatermark(images, watermarkFile);
                    } else if (videoPath != null) {
                        addWatermarkVideo(videoPath, watermarkFile);
                    }
                }
            });
    /**
     * Started from the over-limit dialog's premium button. After a successful purchase the whole
     * selection is watermarked; otherwise the same warning dialog is shown again.
     */
    private final ActivityResultLauncher<Intent> launcherPurchaseOutSize = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (isPurchased()) {
                    setupVisibilityIfPremiumUser();
                    invalidateOptionsMenu();
                    binding.navView.getMenu().findItem(R.id.itemGetPro).setVisible(false);
                    addWatermark(images, watermarkFile);
                } else {
                    showDialogWarningMaxSize();
                }

            });
    private MediaPermissionHelper mediaPermissionHelper;

    /**
     * System photo picker, limited to `MAX_PHOTO`. An empty result, meaning the user cancelled,
     * keeps the previous selection and does not continue.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMultipleImage =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(MAX_PHOTO), uris -> {
                isPhotoVideoPickerShowing = false;
                if (!uris.isEmpty()) {
                    images.clear();
                    for (int i = 0; i < uris.size(); i++) {
                        // Each URI is wrapped in an `Image` with a fixed id of 1000 and a name
                        // built from its index, e.g. the third pick becomes "image_2", with the
                        // URI string as its path.
                        Image image = new Image(1000, "image_" + i, uris.get(i).toString(), false);
                        images.add(image);
                    }
                    if (!images.isEmpty()) {
                        pickWatermark();
                    }
                }
            });

    /**
     * Clearing `images` after storing the URI makes the watermark callback take the video branch
     * even if photos were picked earlier.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickSingleVideo =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                isPhotoVideoPickerShowing = false;
                if (uri != null) {
                    videoPath = uri;
                    images.clear();
                    pickWatermark();
                }
            });
    /**
     * Result of the in-app album picker. A missing list is ignored silently, while an empty list
     * tells the user nothing was selected.
     */
    private final ActivityResultLauncher<Intent> launcherPickImage = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    ArrayList<Image> imagesSelected = result.getData().getParcelableArrayListExtra("images");
                    if (imagesSelected != null) {
                        images.clear();
                        images.addAll(imagesSelected);

                        if (images.isEmpty()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(R.string.no_image_was_select).setPositiveButton(R.string.ok, null).create().show();
                        } else {
                            pickWatermark();
                        }
                    }
                }
            });

    /**
     * Sends the selection and watermark to the photo watermark screen. The same intent is also set
     * as this activity's result.
     */
    private void addWatermark(ArrayList<Image> images, WatermarkFile watermarkFile) {
        Intent intent = new Intent(this, AddPhotoWaterMarkActivity.class);
        intent.putExtra(KEY_IMAGE, images);
        intent.putExtra("watermark_file", watermarkFile);
        setResult(RESULT_OK, intent);
        startActivity(intent);
    }

    /**
     * The video URI travels as the intent's data rather than as an extra.
     */
    private void addWatermarkVideo(Uri videoPath, WatermarkFile watermarkFile) {
        Intent intent = new Intent(this, AddVideoWatermarkActivity.class);
        intent.setData(videoPath);
        intent.putExtra("watermark_file", watermarkFile);
        setResult(RESULT_OK, intent);
        startActivity(intent);
    }

    /**
     * The picker's selection callback does nothing here and just returns `Unit`.
     */
    private void changeLanguage() {
        LanguagePickerDialog mLanguagePickerDialog = LanguagePickerDialog.Companion.newInstance(R.style.LanguagePickerDialog,
                languageModel -> Unit.INSTANCE);
        mLanguagePickerDialog.show(getSupportFragmentManager(), "LanguagePickerDialog");
    }

    /**
     * Passes three callbacks: one to buy the "pro_yearly_discount_2" product, one that shows an
     * interstitial ad, and one that hands back the dialog so `dismissDiscountDialog` can close it
     * later.
     */
    private void checkShowDiscount() {
        DiscountKt.checkShowHalloweenDiscount(this, () -> {
            purchaseProduct(BillingCache.getInstance().getProductDetails("pro_yearly_discount_2"));
            return Unit.INSTANCE;
        }, () -> {
            InterstitialUtil.getInstance().showInterstitialAd(this, () -> {
            });
            return Unit.INSTANCE;
        }, (dialog) -> {
            discountDialog = dialog;
            return Unit.INSTANCE;
        });
    }

    /**
     * The gift box appears only when a discount may be shown and a sale stage is active. Tapping
     * it runs the discount check again.
     */
    private void checkShowGiftBox() {
        if (DiscountKt.canShowDiscountDialog(this) && SaleStagesHelper.INSTANCE.isInSaleStage(this)) {
            ConstraintLayout clGiftBox = findViewById(R.id.clGiftBox);
            giftBoxFloatingView = new GiftBoxFloatingView(this, clGiftBox, () -> {
                checkShowDiscount();
                return Unit.INSTANCE;
            });
            clGiftBox.addView(giftBoxFloatingView);
        }
    }

    /**
     * Returns early once the activity is finishing or destroyed, so a purchase callback that
     * arrives late does not touch a dead window.
     */
    private void dismissDiscountDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (discountDialog != null && discountDialog.isShowing()) {
            discountDialog.dismiss();
        }
    }

    /**
     * Replays the stored action with `askPermission` false so it opens the picker directly instead
     * of requesting permission again. It always ends with `pendingAction` cleared, including when
     * nothing was pending.
     */
    private void doPendingAction() {
        if (pendingAction != null) {

            switch (pendingAction) {
                case MyAlbum:
                    goMyDesign();
                    break;
                case ManageWatermark:
                    goMyWatermark();
                    break;
                case ApplyWatermarkPhoto:
                    onBtnApplyWatermarkClick(false);
                    break;
                case ApplyWatermarkVideo:
                    onBtnApplyWatermarkVideoClick(false);
                    break;
            }

        }
        pendingAction = null;
    }

    /**
     * With no product data, a generic upgrade line is shown. Otherwise it waits for the map,
     * caches it, and reads the "weekly_14" product's free-trial days.
     */
    private void getProductsDetails() {
        LiveData<Map<String, ProductDetails>> productDetails = getProductDetailsLiveData();
        if (productDetails == null) {
            binding.tvProDes2.setText(getString(R.string.access_to_unlimited_everything));
            return;
        }
        productDetails.observe(this, result -> {
            if (result == null || result.isEmpty()) {
                return;
            }
            BillingInfoCache.INSTANCE.setProductWithProductDetails(result);
            ProductDetails details = result.get("weekly_14");
            if (details != null) {
                // For example, 3 trial days format the claim-trial string with 3; 0 days falls
                // back to the generic text.
                int dayFreeTrial = getFreeTrialDays(details.getProductId());
                if (dayFreeTrial > 0) {
                    binding.tvProDes2.setText(getString(R.string.tap_to_claim_d_day_free_trial, dayFreeTrial));

                } else {
                    binding.tvProDes2.setText(R.string.access_to_unlimited_everything);

                }
            }
        });
    }

    private void goMyDesign() {
        Intent intent = new Intent(this, MyAlbumActivity.class);
        startActivity(intent);
    }

    private void goMyWatermark() {
        Intent intent = new Intent(this, MyWatermarkActivity.class);
        // Action 1 opens the watermark list in manage mode, unlike `pickWatermark`, which uses 0
        // and expects a watermark back.
        intent.putExtra("action", 1);
        intent.putExtra("KEY_GO_TO_MANAGER", true);
        startActivity(intent);
    }

    private void goWatermarkDesign() {
        Intent intent = new Intent(this, WatermarkDesignActivity.class);
        startActivity(intent);
    }

    private void hideGiftBox() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (giftBoxFloatingView == null) {
            return;
        }
        giftBoxFloatingView.removeAllViews();
    }

    /**
     * TẠO WATERMARK CHO ẢNH
     * askPermission is false when a permission result resumes the action: the answer is in, and
     * on Android Q and above a denial still opens the picker.
     */
    private void onBtnApplyWatermarkClick(boolean askPermission) {
        // Recorded before the permission check so a grant, or a denial on Android Q and above, can
        // resume this action.
        pendingAction = Action.ApplyWatermarkPhoto;
        if (askPermission && !mediaPermissionHelper.hasMediaPermissions()) {
            mediaPermissionHelper.requestMediaPermissions(this);
            return;
        }
        // Ignores the request while a picker is already open; the flag is reset only in the
        // picker's own callback.
        if (isPhotoVideoPickerShowing) return;
        isPhotoVideoPickerShowing = true;
        pickMultipleImage.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * TẠO WATERMARK CHO VIDEO
     */
    private void onBtnApplyWatermarkVideoClick(boolean askPermission) {
        // Same flow as the photo action, but it opens the single-video picker.
        pendingAction = Action.ApplyWatermarkVideo;
        if (askPermission && !mediaPermissionHelper.hasMediaPermissions()) {
            mediaPermissionHelper.requestMediaPermissions(this);
            return;
        }
        if (isPhotoVideoPickerShowing) return;
        isPhotoVideoPickerShowing = true;
        pickSingleVideo.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                .build());
    }

    /**
     * The result goes to `launcherPurchase`, which refreshes the premium UI or offers a discount.
     */
    private void onGetProClick() {
        Intent intent = new Intent(this, ProPurchaseActivity.class);
        launcherPurchase.launch(intent);
    }

    private void onTvPolicyClick() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }

    /**
     * Requires media permission before opening the design screen.
     */
    private void openCreateWatermark() {
        if (!mediaPermissionHelper.hasMediaPermissions()) {
            mediaPermissionHelper.requestMediaPermissions(this);
            return;
        }
        goWatermarkDesign();
    }

    private void openMyCreation() {
        // Stored first so the permission callback can reopen the album once access is answered.
        pendingAction = Action.MyAlbum;
        if (!mediaPermissionHelper.hasMediaPermissions()) {
            mediaPermissionHelper.requestMediaPermissions(this);
            return;
        }
        goMyDesign();
    }

    private void openMyWatermark() {
        pendingAction = Action.ManageWatermark;
        if (!mediaPermissionHelper.hasMediaPermissions()) {
            mediaPermissionHelper.requestMediaPermissions(this);
            return;
        }
        goMyWatermark();
    }

    /**
     * Action 0 opens the watermark list in selection mode; the chosen watermark arrives in
     * `launcherPickWaterMark`.
     */
    private void pickWatermark() {
        Intent intent = new Intent(this, MyWatermarkActivity.class);
        intent.putExtra("action", 0);
        launcherPickWaterMark.launch(intent);
    }

    /**
     * Does nothing for null product details. When the flow completes, it acts only if billing now
     * reports a purchase: it stops ads, stores the premium flag and removes every upgrade prompt.
     */
    private void purchaseProduct(ProductDetails productDetails) {
        if (productDetails != null) {
            launchPurchaseFlow(productDetails, new BillingActivityLifeCycle.PurchaseResultCallback() {
                @Override
                public void onPurchaseComplete(@NonNull BillingResult billingResult, @Nullable List<? extends Purchase> list) {
                    if (isPurchased()) {
                        AdsConstant.isNeverShow = true;
                        BillingPreferenceUtil.setPro(MainMenuActivity.this, true);
                        invalidateOptionsMenu();
                        setupVisibilityIfPremiumUser();
                        dismissDiscountDialog();
                        hideGiftBox();
                        binding.navView.getMenu().findItem(R.id.itemGetPro).setVisible(false);
                        Toast.makeText(MainMenuActivity.this, R.string.you_are_premium_now, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onTrial() {

                }
            });
        }
    }

    /**
     * The photo and video buttons pass true so permission is checked first; replays from
     * `doPendingAction` pass false.
     */
    private void setListeners() {
        // Opens a billing test screen; `onCreate` hides this button.
        binding.btnResetPurchase.setOnClickListener(v -> startActivity(new Intent(this, TestBillingActivity.class)));
        binding.btnApplyWatermarkToPhoto.setOnClickListener(view -> onBtnApplyWatermarkClick(true));
        binding.btnManageWatermark.setOnClickListener(view -> openMyWatermark());
        binding.btnMyCreatation.setOnClickListener(view -> openMyCreation());
        binding.flGetPro.setOnClickListener(view -> onGetProClick());
        binding.btnApplyWatermarkVideo.setOnClickListener(view -> onBtnApplyWatermarkVideoClick(true));
    }

    private void setupNavigationView() {
        // Khởi tạo Toolbar
        setSupportActionBar(binding.toolbar);
        // Each item closes the drawer first, then runs its action; returning true marks the item
        // as handled.
        binding.navView.setNavigationItemSelectedListener(item -> {
            // Đóng navigation drawer khi một item được chọn
            binding.drawerLayout.closeDrawers();
            int id = item.getItemId();
            if (id == R.id.itemGetPro) {
                onGetProClick();
            } else if (id == R.id.itemChangeLanguage) {
                changeLanguage();
            } else if (id == R.id.itemMoreApp) {
                moreApp();
            } else if (id == R.id.itemShare) {
                AppUtil.shareApp(this);
            } else if (id == R.id.itemPolicy) {
                onTvPolicyClick();
            }
            return true;
        });
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // `syncState` draws the toggle's indicator; the custom menu icon set at the end of this
        // method replaces it.
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        View headerView = binding.navView.getHeaderView(0);
        if (headerView != null) {
            // A close icon in the drawer header also closes the drawer.
            ImageView imgLeft = headerView.findViewById(R.id.imgLeft);
            if (imgLeft != null) {
                imgLeft.setOnClickListener(view -> binding.drawerLayout.closeDrawers());
            }
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_menu);
    }

    /**
     * Premium users see neither the ad container nor the upgrade banner.
     */
    private void setupVisibilityIfPremiumUser() {
        binding.layoutAds.setVisibility(View.GONE);
        binding.flGetPro.setVisibility(View.GONE);
    }

    /**
     * Shown when more than 10 photos are selected on a free account. It offers three choices:
     * discard the selection, apply to the first 10, or buy premium.
     */
    private void showDialogWarningMaxSize() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(R.layout.dialog_warning_size)
                .create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window leaves only the layout's own background visible; size and
        // background are set once the dialog is shown.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shows how many images are selected, e.g. 25.
        TextView tvSize = dialog.findViewById(R.id.tvSize);
        if (tvSize != null) {
            tvSize.setText(getString(R.string.you_have_selected_d_images, images.size()));
        }
        // Closing drops the whole selection, including any video and watermark, so the next pick
        // starts fresh.
        dialog.findViewById(R.id.btnClose).setOnClickListener(view -> {
            dialog.dismiss();
            images.clear();
            videoPath = null;
            watermarkFile = null;
        });

        // Copies the first 10 entries, so with 25 selected, items 0 to 9 are watermarked. The
        // dialog only appears with more than 10 selected, so all ten indices exist.
        dialog.findViewById(R.id.cardApply10).setOnClickListener(v -> {
            dialog.dismiss();
            ArrayList<Image> imageList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                imageList.add(images.get(i));
            }
            // Without a stored watermark the dialog just closes.
            if (watermarkFile != null) {
                addWatermark(imageList, watermarkFile);
            }
        });

        // Uses the out-of-limit launcher so a successful purchase goes on to watermark the full
        // selection.
        dialog.findViewById(R.id.cardGetPremium).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, ProPurchaseActivity.class);
            launcherPurchaseOutSize.launch(intent);
        });
    }

    private void showExitDialog() {
        ExitConfirmDialog.with(this)
                .setMessage(R.string.quit_watermark_design_confirm)
                .setOnYesClick(view -> {
                    // Yes closes the activity.
                    finish();
                })
                .show();
    }

    /**
     * Shown when media permission is permanently denied. The positive button opens this app's
     * system settings page.
     */
    private void showPermanentlyDeniedDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_settings)
                .setMessage(R.string.permission_force)
                .setPositiveButton(R.string.permission_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel still resumes the pending action on Android Q and above, as a plain
                    // denial does in `onRequestPermissionsResult`.
                    if (AppUtil.isAndroid_Q_AndAbove()) {
                        doPendingAction();
                    }
                })
                .show();
    }

    /**
     * OK runs the supplied permission request; Cancel only closes the dialog.
     */
    private void showPermissionRationaleDialog(Runnable requestPermission) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.request_permission)
                .setMessage(mediaPermissionHelper.getPermissionExplanation())
                .setPositiveButton(R.string.ok, (dialog, which) -> requestPermission.run())
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    /**
     * `binding` is assigned here, and every other method reads it, so they all rely on this
     * running before the view is used.
     */
    @NonNull
    @Override
    protected View createContentView() {
        binding = ActivityMainMenuBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Type 0 and the `MAX_PHOTO` limit are passed to the album picker; its result arrives in
     * `launcherPickImage`.
     */
    void openAlbumImagePicker() {
        Intent intent = new Intent(this, MyAlbumSelectActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("limit", MAX_PHOTO);
        launcherPickImage.launch(intent);

    }

    /**
     * Syncs the ad flag and the stored premium flag with billing in both directions, so a lapsed
     * purchase turns them off again. Product details are then loaded for the banner text.
     */
    @Override
    public void billingSetupSuccess() {
        boolean isPro = isPurchased();
        AdsConstant.isNeverShow = isPro;
        BillingPreferenceUtil.setPro(this, isPro);
        if (isPro) {
            setupVisibilityIfPremiumUser();
            invalidateOptionsMenu();
            binding.navView.getMenu().findItem(R.id.itemGetPro).setVisible(false);
        }
        getProductsDetails();
    }

    @Override
    public void handleInsets(@NotNull View v, @NotNull WindowInsetsCompat insets) {
        // System bars and display cutouts are combined, so content stays clear of both.
        Insets systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        binding.content.setPadding(systemInsets.left, systemInsets.top,
                systemInsets.right, systemInsets.bottom);

        // Apply padding at the header view of the navigation drawer separately
        View headerView = binding.navView.getHeaderView(0);
        if (headerView != null) {
            // The drawer header gets only left and top padding; its right and bottom are left at
            // zero.
            headerView.setPadding(systemInsets.left, systemInsets.top, 0, 0);
        }
    }

    /**
     * Opens the store search for the developer name. If no app handles the market scheme,
     * `startActivity` throws and the store's web page is opened instead.
     */
    public void moreApp() {
        Uri uri = Uri.parse("market://search?q=pub:" + getResources().getString(R.string.developer));
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id="
                            + getResources().getString(R.string.developer))));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the listeners are attached, since every button that needs permission
        // calls it.
        mediaPermissionHelper = new MediaPermissionHelper(this);
        findViewById(R.id.btnResetPurchase).setVisibility(View.GONE);
        setupNavigationView();
        setListeners();
        // Back first closes an open drawer. Otherwise the exit dialog is shown, after an
        // interstitial when remote config allows one.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawers();
                } else {
                    if (RemoteConfigUtil.getInstance().allowShowAdsOnExit()) {
                        InterstitialUtil.getInstance().showInterstitialAd(MainMenuActivity.this, () -> {
                            showExitDialog();
                        });
                    } else {
                        showExitDialog();
                    }
                }

            }
        });
        // The discount and gift box are checked on every creation; the base class's finishing hook
        // runs last.
        checkShowDiscount();
        checkShowGiftBox();
        onCreateFinished();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.itemGetPro) {
            onGetProClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The upgrade item is hidden for premium users. The `invalidateOptionsMenu` calls
        // elsewhere make this run again.
        menu.findItem(R.id.itemGetPro).setVisible(!isPurchased());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant resumes the pending action. A denial resumes it only on Android Q and above. A
        // permanent denial shows the settings dialog.
        mediaPermissionHelper.handlePermissionResult(
                requestCode,
                permissions,
                grantResults,
                () -> {
                    doPendingAction();
                    return Unit.INSTANCE;
                },
                deniedPermissions -> {
                    if (AppUtil.isAndroid_Q_AndAbove()) doPendingAction();
                    return Unit.INSTANCE;
                },
                permanentlyDeniedPermissions -> {
                    showPermanentlyDeniedDialog();
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Covers purchases completed on other screens: on return, the gift box and upgrade banner are
     * removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPurchased()) {
            binding.clGiftBox.removeAllViews();
            binding.flGetPro.setVisibility(View.GONE);

        }
    }

    /**
     * Entry points that can wait on a permission result and be replayed by `doPendingAction`.
     */
    private enum Action {
        ManageWatermark,
        ApplyWatermarkPhoto,
        ApplyWatermarkVideo,
        MyAlbum,
    }
}
