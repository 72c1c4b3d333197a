package com.lanbenix.languagepicker;

public final class R {

    public static final class color {
        public static final int lp_background = 2131099843;
        public static final int lp_black = 2131099844;
        public static final int lp_color_button_disable = 2131099845;
        public static final int lp_indicator_dots_color = 2131099846;
        public static final int lp_language_button_tint = 2131099847;
        public static final int lp_load_language = 2131099848;
        public static final int lp_next_onboarding_stroke = 2131099849;
        public static final int lp_onboarding_background = 2131099850;
        public static final int lp_onboarding_description = 2131099851;
        public static final int lp_onboarding_title = 2131099852;
        public static final int lp_progressbar_secondary_tint = 2131099853;
        public static final int lp_splash_text = 2131099854;
        public static final int lp_text_ad_message = 2131099855;
        public static final int lp_text_color = 2131099856;

        private color() {
        }
    }

    public static final class drawable {
        public static final int lp_bg_button_next_onboarding = 2131231230;
        public static final int lp_bg_button_start_onboarding = 2131231231;
        public static final int lp_bg_dialog = 2131231232;
        public static final int lp_bg_language_item = 2131231233;
        public static final int lp_bg_language_item_selected = 2131231234;
        public static final int lp_bg_language_item_unselected = 2131231235;
        public static final int lp_ic_check = 2131231236;
        public static final int lp_ic_check_box = 2131231237;
        public static final int lp_ic_check_off = 2131231238;
        public static final int lp_ic_check_on = 2131231239;
        public static final int lp_language_background_dialog = 2131231240;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnCancel = 2131361968;
        public static final int btnNext = 2131361982;
        public static final int btnOK = 2131361984;
        public static final int btnOk = 2131361985;
        public static final int checkbox = 2131362028;
        public static final int imgIcon = 2131362246;
        public static final int indicator = 2131362278;
        public static final int introImg = 2131362282;
        public static final int layout_initialize = 2131362342;
        public static final int ll_btn = 2131362379;
        public static final int lp_img_logo = 2131362395;
        public static final int lp_progress_bar = 2131362396;
        public static final int lp_tv_ad_message = 2131362397;
        public static final int lp_tv_app_name = 2131362398;
        public static final int nativeView = 2131362488;
        public static final int native_view = 2131362495;
        public static final int rc_language = 2131362581;
        public static final int rlItem = 2131362609;
        public static final int rl_next = 2131362610;
        public static final int rv_language = 2131362621;
        public static final int screenViewpager = 2131362633;
        public static final int toolbar = 2131362765;
        public static final int tvDescription = 2131362813;
        public static final int tvName = 2131362845;
        public static final int tvTitle = 2131362885;
        public static final int tv_language = 2131362898;
        public static final int tv_title = 2131362908;
        public static final int txt_cancel = 2131362909;
        public static final int txt_confirm = 2131362910;
        public static final int txt_title = 2131362911;
        public static final int vertical_guideline = 2131362918;
        public static final int view_exit = 2131362927;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_language = 2131558438;
        public static final int lp_activity_base_splash = 2131558574;
        public static final int lp_activity_onboarding = 2131558575;
        public static final int lp_dialog_language_picker = 2131558576;
        public static final int lp_item_language = 2131558577;
        public static final int lp_onboarding_layout = 2131558578;

        private layout() {
        }
    }

    public static final class string {
        public static final int lp_ad_message = 2131951906;
        public static final int lp_initializing_languages = 2131951907;
        public static final int lp_language = 2131951908;
        public static final int lp_next = 2131951909;
        public static final int lp_start = 2131951910;

        private string() {
        }
    }

    public static final class style {
        public static final int LanguagePickerDialog = 2132017472;

        private style() {
        }
    }

    public static final class xml {
        public static final int locales_config = 2132148228;

        private xml() {
        }
    }

    private R() {
    }
}
