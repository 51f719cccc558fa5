package com.TallaTra.Games.SimonSaysMemoryChallenge;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int abadi_mt_condensed_extrabold_red_strokedyellow=0x7f020000;
        public static final int ask_later_button=0x7f020001;
        public static final int bitshift_logo=0x7f020002;
        public static final int bubble_bobby_ad_popup_back=0x7f020003;
        public static final int control_base=0x7f020004;
        public static final int easybutton=0x7f020005;
        public static final int glow_ring=0x7f020006;
        public static final int google_play_button=0x7f020007;
        public static final int hardbutton=0x7f020008;
        public static final int howtoplaybutton=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int lights_off=0x7f02000b;
        public static final int lights_on=0x7f02000c;
        public static final int loading_icon=0x7f02000d;
        public static final int logo=0x7f02000e;
        public static final int mainbackground=0x7f02000f;
        public static final int mediumbutton=0x7f020010;
        public static final int morebutton=0x7f020011;
        public static final int ratebutton=0x7f020012;
        public static final int soundoffbutton=0x7f020013;
        public static final int soundonbutton=0x7f020014;
    }
    public static final class id {
        public static final int adView=0x7f060001;
        public static final int easyButton=0x7f060005;
        public static final int gameplay_layout=0x7f060000;
        public static final int hardButton=0x7f060007;
        public static final int howToPlayButton=0x7f060009;
        public static final int howToPlayText=0x7f060003;
        public static final int loadingIcon=0x7f060004;
        public static final int logo=0x7f060002;
        public static final int mediumButton=0x7f060006;
        public static final int moreButton=0x7f06000b;
        public static final int rateButton=0x7f06000a;
        public static final int soundButton=0x7f060008;
    }
    public static final class layout {
        public static final int gameplaylayout=0x7f030000;
        public static final int howtoplaylayout=0x7f030001;
        public static final int loadinglayout=0x7f030002;
        public static final int main=0x7f030003;
    }
    public static final class raw {
        public static final int menu_click=0x7f040000;
        public static final int note1=0x7f040001;
        public static final int note2=0x7f040002;
        public static final int note3=0x7f040003;
        public static final int note4=0x7f040004;
        public static final int wronganswer=0x7f040005;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
    }
}
