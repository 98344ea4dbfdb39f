package cn.alletia.adsdkdemo;

public final class R {
    public static final class attr {
        public static final int anim_res = 2130771969;
        public static final int direction = 2130771968;
        public static final int fill_color = 2130771970;
        public static final int mark = 2130771971;
    }

    public static final class drawable {
        public static final int adp_action_back_bt_selected = 2130837507;
        public static final int adp_action_switch_night = 2130837508;
        public static final int adp_background_circle = 2130837509;
        public static final int adp_splash_holder = 2130837510;
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int unity_static_splash = 2130837506;
    }

    public static final class id {
        public static final int adp_action_settings = 2131230744;
        public static final int adp_back = 2131230742;
        public static final int adp_banner = 2131230733;
        public static final int adp_btn_ad_config_save = 2131230732;
        public static final int adp_et_appid = 2131230723;
        public static final int adp_et_bannerid = 2131230725;
        public static final int adp_et_insertid = 2131230727;
        public static final int adp_et_splashid = 2131230731;
        public static final int adp_et_videoid = 2131230729;
        public static final int adp_feed = 2131230737;
        public static final int adp_insert = 2131230734;
        public static final int adp_night = 2131230743;
        public static final int adp_skip_view = 2131230739;
        public static final int adp_splash_container = 2131230738;
        public static final int adp_splash_holder = 2131230740;
        public static final int adp_title = 2131230741;
        public static final int adp_tv_appid = 2131230722;
        public static final int adp_tv_bannerid = 2131230724;
        public static final int adp_tv_insertid = 2131230726;
        public static final int adp_tv_splashid = 2131230730;
        public static final int adp_tv_videoid = 2131230728;
        public static final int adp_video = 2131230735;
        public static final int adp_welcome = 2131230736;
        public static final int left = 2131230720;
        public static final int right = 2131230721;
    }

    public static final class layout {
        public static final int adp_activity_ad_setting = 2131034112;
        public static final int adp_activity_main = 2131034113;
        public static final int adp_activity_splash = 2131034114;
        public static final int adp_title_bar = 2131034115;
    }

    public static final class menu {
        public static final int adp_menu_main = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2130903040;
        public static final int appName = 2130903041;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2130968576;
    }

    public static final class styleable {
        public static final int[] VoicePlayButton = {2130771968, 2130771969};
        public static final int VoicePlayButton_anim_res = 1;
        public static final int VoicePlayButton_direction = 0;
        public static final int[] VoiceVolumeDisplay = {2130771970, 2130771971};
        public static final int VoiceVolumeDisplay_fill_color = 0;
        public static final int VoiceVolumeDisplay_mark = 1;
    }

    public static final class xml {
        public static final int gdt_file_path = 2131099648;
    }
}
