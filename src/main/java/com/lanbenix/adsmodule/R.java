package com.lanbenix.adsmodule;

public final class R {
  private R() {}

  public static final class attr {
    public static final int amd_banner_collapsible = 0x7f040038;

    public static final int amd_exitNativeActionButtonBackground = 0x7f040039;

    public static final int amd_exitNativeActionButtonTextColor = 0x7f04003a;

    public static final int amd_exitNativeRatingStarProgressTint = 0x7f04003b;

    public static final int amd_nativeActionButtonBackground = 0x7f04003c;

    public static final int amd_nativeActionButtonTextColor = 0x7f04003d;

    public static final int amd_nativeCardBackgroundColor = 0x7f04003e;

    public static final int amd_nativeCardCornerRadius = 0x7f04003f;

    public static final int amd_nativeCardElevation = 0x7f040040;

    public static final int amd_nativePreloadNewAdAfterShow = 0x7f040041;

    public static final int amd_nativeRatingStarProgressTint = 0x7f040042;

    public static final int amd_smallNativeActionButtonBackground = 0x7f040043;

    public static final int amd_smallNativeActionButtonTextColor = 0x7f040044;

    public static final int amd_smallNativePreloadNewAdAfterShow = 0x7f040045;

    public static final int amd_smallNativeRatingStarProgressTint = 0x7f040046;

    public static final int my_banner_size = 0x7f0404a6;

    private attr() {}
  }

  public static final class color {
    public static final int amd_body = 0x7f06001c;

    public static final int amd_cta_button_color = 0x7f06001d;

    public static final int amd_headline = 0x7f06001e;

    public static final int colorAccent = 0x7f06005a;

    public static final int colorDialog = 0x7f06005b;

    public static final int color_background = 0x7f06005f;

    public static final int gnt_ad_green = 0x7f0600aa;

    public static final int gnt_black = 0x7f0600ab;

    public static final int gnt_blue = 0x7f0600ac;

    public static final int gnt_gray = 0x7f0600ad;

    public static final int gnt_green = 0x7f0600ae;

    public static final int gnt_outline = 0x7f0600af;

    public static final int gnt_red = 0x7f0600b0;

    public static final int gnt_test_background_color = 0x7f0600b1;

    public static final int gnt_test_background_color_2 = 0x7f0600b2;

    public static final int gnt_white = 0x7f0600b3;

    private color() {}
  }

  public static final class dimen {
    public static final int banner_32dp = 0x7f07005b;

    public static final int banner_50dp = 0x7f07005c;

    public static final int banner_90dp = 0x7f07005d;

    public static final int gnt_ad_indicator_bar_height = 0x7f0700c2;

    public static final int gnt_ad_indicator_bottom_margin = 0x7f0700c3;

    public static final int gnt_ad_indicator_height = 0x7f0700c4;

    public static final int gnt_ad_indicator_text_size = 0x7f0700c5;

    public static final int gnt_ad_indicator_top_margin = 0x7f0700c6;

    public static final int gnt_ad_indicator_width = 0x7f0700c7;

    public static final int gnt_default_margin = 0x7f0700c8;

    public static final int gnt_media_view_weight = 0x7f0700c9;

    public static final int gnt_medium_cta_button_height = 0x7f0700ca;

    public static final int gnt_medium_template_bottom_weight = 0x7f0700cb;

    public static final int gnt_medium_template_top_weight = 0x7f0700cc;

    public static final int gnt_no_margin = 0x7f0700cd;

    public static final int gnt_no_size = 0x7f0700ce;

    public static final int gnt_small_cta_button_height = 0x7f0700cf;

    public static final int gnt_text_row_weight = 0x7f0700d0;

    public static final int gnt_text_size_large = 0x7f0700d1;

    public static final int gnt_text_size_small = 0x7f0700d2;

    private dimen() {}
  }

  public static final class drawable {
    public static final int amd_outline_shape = 0x7f0800a5;

    public static final int amd_rounded_corners_shape = 0x7f0800a6;

    public static final int amd_shape_button_photo_ads = 0x7f0800a7;

    public static final int amd_small_native_rounded_corners_shape = 0x7f0800a8;

    private drawable() {}
  }

  public static final class id {
    public static final int adView = 0x7f0a004c;

    public static final int ad_advertiser = 0x7f0a004d;

    public static final int ad_app_icon = 0x7f0a004e;

    public static final int ad_body = 0x7f0a004f;

    public static final int ad_call_to_action = 0x7f0a0050;

    public static final int ad_headline = 0x7f0a0053;

    public static final int ad_media = 0x7f0a0054;

    public static final int ad_notification_view = 0x7f0a0055;

    public static final int ad_price = 0x7f0a0057;

    public static final int ad_stars = 0x7f0a0058;

    public static final int ad_store = 0x7f0a0059;

    public static final int adsContent = 0x7f0a005e;

    public static final int background = 0x7f0a008c;

    public static final int bottom = 0x7f0a009d;

    public static final int btnConfirmExit = 0x7f0a00b3;

    public static final int cardView = 0x7f0a00e0;

    public static final int content = 0x7f0a0101;

    public static final int cta = 0x7f0a011a;

    public static final int headline = 0x7f0a018e;

    public static final int icon = 0x7f0a019d;

    public static final int native_ad_view = 0x7f0a02b9;

    public static final int primary = 0x7f0a0304;

    public static final int rating_bar = 0x7f0a030f;

    public static final int row_two = 0x7f0a0338;

    public static final int secondary = 0x7f0a0359;

    public static final int spin_kit = 0x7f0a037d;

    public static final int top = 0x7f0a03ce;

    private id() {}
  }

  public static final class layout {
    public static final int amd_dialog_loading = 0x7f0d0038;

    public static final int amd_layout_my_banner = 0x7f0d0039;

    public static final int amd_layout_my_exit_native = 0x7f0d003a;

    public static final int amd_layout_my_native = 0x7f0d003b;

    public static final int amd_layout_my_small_native = 0x7f0d003c;

    public static final int amd_layout_native_admob = 0x7f0d003d;

    public static final int amd_small_template_view = 0x7f0d003e;

    public static final int bottom_sheet_exit = 0x7f0d0048;

    private layout() {}
  }

  public static final class string {
    public static final int banner_admob = 0x7f13003a;

    public static final int collapsible_banner_admob = 0x7f130080;

    public static final int confirm_exit = 0x7f130099;

    public static final int full_admob = 0x7f1300e3;

    public static final int full_admob_splash = 0x7f1300e4;

    public static final int loading_ads = 0x7f13011c;

    public static final int native_admob = 0x7f13019f;

    public static final int native_exit = 0x7f1301a1;

    public static final int open_admob = 0x7f1301cc;

    public static final int reward_admob = 0x7f13020c;

    public static final int small_native_admob = 0x7f130243;

    public static final int sponsored_content = 0x7f130244;

    private string() {}
  }

  public static final class styleable {
    public static final int[] MyBannerView = {
      0x7f0404a6
    };

    public static final int MyBannerView_my_banner_size = 0;

    public static final int[] MyCollapsibleBannerView = {
      0x7f040038
    };

    public static final int MyCollapsibleBannerView_amd_banner_collapsible = 0;

    public static final int[] MyExitNativeView = {
      0x7f040039, 0x7f04003a, 0x7f04003b
    };

    public static final int MyExitNativeView_amd_exitNativeActionButtonBackground = 0;

    public static final int MyExitNativeView_amd_exitNativeActionButtonTextColor = 1;

    public static final int MyExitNativeView_amd_exitNativeRatingStarProgressTint = 2;

    public static final int[] MyNativeView = {
      0x7f04003c, 0x7f04003d, 0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f040042
    };

    public static final int MyNativeView_amd_nativeActionButtonBackground = 0;

    public static final int MyNativeView_amd_nativeActionButtonTextColor = 1;

    public static final int MyNativeView_amd_nativeCardBackgroundColor = 2;

    public static final int MyNativeView_amd_nativeCardCornerRadius = 3;

    public static final int MyNativeView_amd_nativeCardElevation = 4;

    public static final int MyNativeView_amd_nativePreloadNewAdAfterShow = 5;

    public static final int MyNativeView_amd_nativeRatingStarProgressTint = 6;

    public static final int[] MySmallNativeView = {
      0x7f040043, 0x7f040044, 0x7f040045, 0x7f040046
    };

    public static final int MySmallNativeView_amd_smallNativeActionButtonBackground = 0;

    public static final int MySmallNativeView_amd_smallNativeActionButtonTextColor = 1;

    public static final int MySmallNativeView_amd_smallNativePreloadNewAdAfterShow = 2;

    public static final int MySmallNativeView_amd_smallNativeRatingStarProgressTint = 3;

    private styleable() {}
  }

  public static final class xml {
    public static final int network_security_config = 0x7f160009;

    private xml() {}
  }
}
