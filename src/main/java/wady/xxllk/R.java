package wady.xxllk;


public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int keywords=0x7f010002;
        public static final int spots=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class color {
        public static final int bg_color=0x7f050000;
    }
    public static final class drawable {
        public static final int android_focused_thumb=0x7f020000;
        public static final int android_newgame=0x7f020001;
        public static final int android_normal_thumb=0x7f020002;
        public static final int android_pause_d=0x7f020003;
        public static final int android_pressed_thumb=0x7f020004;
        public static final int android_question_d=0x7f020005;
        public static final int android_start=0x7f020006;
        public static final int backgroup=0x7f020007;
        public static final int bottom=0x7f020008;
        public static final int bottomleft=0x7f020009;
        public static final int bottomright=0x7f02000a;
        public static final int btn=0x7f02000b;
        public static final int btn_continue=0x7f02000c;
        public static final int btn_exit=0x7f02000d;
        public static final int btn_grade=0x7f02000e;
        public static final int btn_music=0x7f02000f;
        public static final int btn_new_game=0x7f020010;
        public static final int btn_new_game_click=0x7f020011;
        public static final int btn_no_music=0x7f020012;
        public static final int btn_pause_1=0x7f020013;
        public static final int btn_pause_2=0x7f020014;
        public static final int btn_question=0x7f020015;
        public static final int btn_question_c=0x7f020016;
        public static final int btn_start=0x7f020017;
        public static final int btn_start_click=0x7f020018;
        public static final int clock=0x7f020019;
        public static final int continue_show=0x7f02001a;
        public static final int done=0x7f02001b;
        public static final int game_bottom=0x7f02001c;
        public static final int grade_font=0x7f02001d;
        public static final int hint=0x7f02001e;
        public static final int hint_times=0x7f02001f;
        public static final int icon=0x7f020020;
        public static final int left=0x7f020021;
        public static final int level=0x7f020022;
        public static final int lost_show=0x7f020023;
        public static final int pass_show=0x7f020024;
        public static final int point=0x7f020025;
        public static final int return_1=0x7f020026;
        public static final int right=0x7f020027;
        public static final int show_picture=0x7f020028;
        public static final int start_bottom=0x7f020029;
        public static final int title=0x7f02002a;
        public static final int top=0x7f02002b;
        public static final int topleft=0x7f02002c;
        public static final int topright=0x7f02002d;
    }
    public static final class id {
        public static final int bgMusic=0x7f070012;
        public static final int exitGame=0x7f070016;
        public static final int gradeButton=0x7f070014;
        public static final int gradeExit=0x7f070002;
        public static final int imageView1=0x7f070000;
        public static final int layout=0x7f070004;
        public static final int layout1=0x7f070005;
        public static final int mainHint=0x7f070007;
        public static final int mainHintTimes=0x7f070008;
        public static final int mainImageView=0x7f07000f;
        public static final int mainPause=0x7f070006;
        public static final int mainTopTitle=0x7f070003;
        public static final int pauseBgMusic=0x7f07000c;
        public static final int pauseContinue=0x7f07000b;
        public static final int pauseExitGame=0x7f07000e;
        public static final int pauseGradeButton=0x7f07000d;
        public static final int pauseStartNewGame=0x7f07000a;
        public static final int showGrade=0x7f070001;
        public static final int startGame=0x7f070010;
        public static final int tableRow1=0x7f070009;
        public static final int tableRow2=0x7f070011;
        public static final int tableRow3=0x7f070013;
        public static final int tableRow4=0x7f070015;
    }
    public static final class layout {
        public static final int grade=0x7f030000;
        public static final int main=0x7f030001;
        public static final int pause=0x7f030002;
        public static final int start=0x7f030003;
    }
    public static final class raw {
        public static final int bgmusic=0x7f040000;
        public static final int click=0x7f040001;
        public static final int done=0x7f040002;
        public static final int lost_music=0x7f040003;
        public static final int pass_music=0x7f040004;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
    public static final class styleable {
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004
        };
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
    };
}
