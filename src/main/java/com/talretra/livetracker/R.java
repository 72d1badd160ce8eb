package com.talretra.livetracker;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int slide_left_to_right = 0x7f01002e;
        public static final int slide_right_to_left = 0x7f01002f;
    }
    public static final class color {
        private color() {}
        public static final int bg_color = 0x7f050021;
        public static final int black = 0x7f050022;
        public static final int purple_200 = 0x7f050309;
        public static final int purple_500 = 0x7f05030a;
        public static final int purple_700 = 0x7f05030b;
        public static final int teal_200 = 0x7f050318;
        public static final int teal_700 = 0x7f050319;
        public static final int text_color = 0x7f05031a;
        public static final int white = 0x7f050353;
    }
    public static final class drawable {
        private drawable() {}
        public static final int app_icon = 0x7f070078;
        public static final int app_update_layout_background = 0x7f070079;
        public static final int border_round_bg = 0x7f07007c;
        public static final int cnic_card = 0x7f070085;
        public static final int disclaimer = 0x7f07009e;
        public static final int green_round_btn_shape = 0x7f0700a1;
        public static final int ic_launcher_background = 0x7f0700ac;
        public static final int ic_launcher_foreground = 0x7f0700ad;
        public static final int logo_transparent = 0x7f0700b8;
        public static final int mobile_search = 0x7f0700ce;
        public static final int no_internet = 0x7f0700f5;
        public static final int privacy_policy_icon = 0x7f070103;
        public static final int profile = 0x7f070104;
        public static final int progress_dialog_bg = 0x7f070105;
        public static final int rating = 0x7f070106;
        public static final int seo = 0x7f070107;
        public static final int sharethisapp = 0x7f070108;
        public static final int sim01 = 0x7f070109;
        public static final int sim02 = 0x7f07010a;
        public static final int sim03 = 0x7f07010b;
        public static final int sim_bg = 0x7f07010c;
        public static final int status = 0x7f07010d;
        public static final int whatsapp = 0x7f0701c5;
        public static final int white_round_btn_shape = 0x7f0701c6;
    }
    public static final class id {
        private id() {}
        public static final int appUpdateBtn = 0x7f080053;
        public static final int appUpdateLaterBtn = 0x7f080054;
        public static final int appUpdateMessageText = 0x7f080055;
        public static final int appUpdateTitle = 0x7f080056;
        public static final int bannerAdView = 0x7f08005f;
        public static final int bannerAdView1 = 0x7f080060;
        public static final int bannerAdView2 = 0x7f080061;
        public static final int bannerAdView3 = 0x7f080062;
        public static final int bannerAdView4 = 0x7f080063;
        public static final int bannerAdView5 = 0x7f080064;
        public static final int bottomLayout = 0x7f08006c;
        public static final int btnTitle1 = 0x7f080076;
        public static final int btnTitle2 = 0x7f080077;
        public static final int btnTitle3 = 0x7f080078;
        public static final int btnTitle4 = 0x7f080079;
        public static final int btnTitle5 = 0x7f08007a;
        public static final int checkSimCountBtn = 0x7f080089;
        public static final int checkSimDetailsBtn = 0x7f08008a;
        public static final int disclaimer = 0x7f0800b9;
        public static final int disclaimerBtn = 0x7f0800ba;
        public static final int disclaimerBtnTitle = 0x7f0800bb;
        public static final int headerLayout = 0x7f0800f2;
        public static final int headerText = 0x7f0800f3;
        public static final int headerTv = 0x7f0800f4;
        public static final int imageView = 0x7f080103;
        public static final int imeiCheck1Btn = 0x7f080105;
        public static final int imeiCheck2Btn = 0x7f080106;
        public static final int internationImeiCheckBtn = 0x7f08010c;
        public static final int iphoneImeiCheckBtn = 0x7f08010f;
        public static final int later_dialog_btn = 0x7f080115;
        public static final int lottieAnimationView = 0x7f080120;
        public static final int main = 0x7f080123;
        public static final int menuLayout = 0x7f08013e;
        public static final int no_internet_image = 0x7f08016d;
        public static final int paidServicesBtn = 0x7f08018f;
        public static final int paidServicesWhatsappBtn = 0x7f080190;
        public static final int privacyPolicy = 0x7f0801a0;
        public static final int privacyPolicyBtn = 0x7f0801a1;
        public static final int privacyPolicyBtnTitle = 0x7f0801a2;
        public static final int progress_dialog_animationView = 0x7f0801a4;
        public static final int progress_dialog_textView = 0x7f0801a5;
        public static final int rateUs = 0x7f0801a8;
        public static final int rateUsBtnTitle = 0x7f0801a9;
        public static final int rate_dialog_btn = 0x7f0801aa;
        public static final int server1 = 0x7f0801d0;
        public static final int server2 = 0x7f0801d1;
        public static final int server3 = 0x7f0801d2;
        public static final int server4 = 0x7f0801d3;
        public static final int server5 = 0x7f0801d4;
        public static final int serverOpenBtn = 0x7f0801d5;
        public static final int serverOpenBtnHolder = 0x7f0801d6;
        public static final int shareBtnTitle = 0x7f0801d7;
        public static final int shareapp = 0x7f0801d8;
        public static final int simDetailsCard = 0x7f0801df;
        public static final int startAppBanner = 0x7f0801f9;
        public static final int textView = 0x7f08021a;
        public static final int textView2 = 0x7f08021b;
        public static final int textView3 = 0x7f08021c;
        public static final int titleTv = 0x7f080229;
        public static final int tsTv = 0x7f08023a;
        public static final int ts_agree_Btn = 0x7f08023b;
        public static final int ts_disagree_Btn = 0x7f08023c;
        public static final int webview1 = 0x7f080371;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_disclaimer = 0x7f0b001c;
        public static final int activity_main = 0x7f0b001d;
        public static final int activity_main_menu = 0x7f0b001e;
        public static final int activity_main_menu2 = 0x7f0b001f;
        public static final int activity_privacy_policy = 0x7f0b0020;
        public static final int activity_splash = 0x7f0b0021;
        public static final int activity_terms_services = 0x7f0b0022;
        public static final int activity_web_page = 0x7f0b0023;
        public static final int activity_web_page2 = 0x7f0b0024;
        public static final int app_update_notification_layout = 0x7f0b0025;
        public static final int progress_dialog_layout = 0x7f0b007e;
        public static final int rate_us_dialog_layout = 0x7f0b007f;
    }
    public static final class mipmap {
        private mipmap() {}
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;
    }
    public static final class raw {
        private raw() {}
        public static final int blue_round_loading = 0x7f0f0000;
        public static final int data_searching_anim = 0x7f0f0002;
        public static final int loading = 0x7f0f0003;
        public static final int loading_files = 0x7f0f0004;
        public static final int rate_star = 0x7f0f0005;
        public static final int server_loading_anim = 0x7f0f0006;
        public static final int update = 0x7f0f0007;
    }
    public static final class string {
        private string() {}
        public static final int app_name = 0x7f10001d;
        public static final int disclaimer = 0x7f100043;
        public static final int fb_app_id = 0x7f10004c;
        public static final int fb_banner_ad_id = 0x7f10004d;
        public static final int fb_interstitial_ad_id = 0x7f10004e;
        public static final int pangle_app_id = 0x7f1000be;
        public static final int pangle_banner_id = 0x7f1000bf;
        public static final int pangle_interstitial_id = 0x7f1000c0;
        public static final int privacy_policy = 0x7f1000c9;
        public static final int privacy_policy_page_link = 0x7f1000ca;
        public static final int rate_decsription_dialog = 0x7f1000cb;
        public static final int rate_dialog_btn_txt = 0x7f1000cc;
    }
    public static final class style {
        private style() {}
        public static final int Base_Theme_LiveTracker = 0x7f110059;
        public static final int Theme_LiveTracker = 0x7f110231;
    }
    public static final class xml {
        private xml() {}
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
    }
}
