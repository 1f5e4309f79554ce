package ir.norlarel.censor;

public final class R {
    public static final class anim {
        public static final int anim_click=0x7f050000;
    }
    public static final class array {
        public static final int censor_color_arrays=0x7f080000;
        public static final int censor_shape_arrays=0x7f080001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int colorAccent=0x7f090000;
        public static final int colorPrimary=0x7f090001;
        public static final int colorPrimaryDark=0x7f090002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int blue_button_menu=0x7f020001;
        public static final int green_button=0x7f020002;
        public static final int tbg=0x7f020003;
        public static final int troll_left=0x7f020004;
        public static final int troll_right=0x7f020005;
    }
    public static final class id {
        public static final int button1=0x7f0b000a;
        public static final int buttonHolder=0x7f0b002a;
        public static final int editText1=0x7f0b0030;
        public static final int imageButton1=0x7f0b002d;
        public static final int imageButton2=0x7f0b002c;
        public static final int imageButton3=0x7f0b002b;
        public static final int imageView1=0x7f0b0001;
        public static final int imageView2=0x7f0b0002;
        public static final int imageView3=0x7f0b0003;
        public static final int imageView4=0x7f0b0004;
        public static final int imageViewMain=0x7f0b002e;
        public static final int imageViewNextBottom=0x7f0b0028;
        public static final int imageViewNextLeft=0x7f0b0016;
        public static final int imageViewNextRight=0x7f0b001b;
        public static final int imageViewNextTop=0x7f0b0023;
        public static final int imageViewPrevBottom=0x7f0b0025;
        public static final int imageViewPrevLeft=0x7f0b0013;
        public static final int imageViewPrevRight=0x7f0b0018;
        public static final int imageViewPrevTop=0x7f0b0020;
        public static final int layoutNotforTrol=0x7f0b001f;
        public static final int linearLayout100=0x7f0b0012;
        public static final int linearLayout101=0x7f0b0017;
        public static final int linearLayout102=0x7f0b0011;
        public static final int linearLayout1s=0x7f0b001e;
        public static final int linearLayout1t=0x7f0b0024;
        public static final int linearLayout2=0x7f0b0029;
        public static final int mobileBanner=0x7f0b000e;
        public static final int radio0=0x7f0b0008;
        public static final int radio1=0x7f0b0009;
        public static final int radioGroup1=0x7f0b0007;
        public static final int relativeLayout1=0x7f0b002f;
        public static final int relativeLayout2=0x7f0b0000;
        public static final int relativeLayout3=0x7f0b0006;
        public static final int relativedownleft=0x7f0b0021;
        public static final int relativedownright=0x7f0b0026;
        public static final int relativesettingcontainer=0x7f0b000d;
        public static final int relativeupleft=0x7f0b0014;
        public static final int relativeupright=0x7f0b0019;
        public static final int seekBarHeight=0x7f0b0022;
        public static final int seekBarLeftRight=0x7f0b001a;
        public static final int seekBarUpDown=0x7f0b0015;
        public static final int seekBarWidth=0x7f0b0027;
        public static final int spinner1=0x7f0b000b;
        public static final int spinner2=0x7f0b000c;
        public static final int textView1=0x7f0b001c;
        public static final int textView100=0x7f0b000f;
        public static final int textView2=0x7f0b0005;
        public static final int textView6=0x7f0b0010;
        public static final int textViewNotforTrol=0x7f0b001d;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int save=0x7f040001;
    }
    public static final class mipmap {
        public static final int close=0x7f030000;
        public static final int color=0x7f030001;
        public static final int forward=0x7f030002;
        public static final int icon=0x7f030003;
        public static final int info=0x7f030004;
        public static final int rewind=0x7f030005;
        public static final int save=0x7f030006;
        public static final int shape=0x7f030007;
        public static final int star=0x7f030008;
    }
    public static final class raw {
        public static final int dong01=0x7f060000;
    }
    public static final class string {
        public static final int app_info=0x7f0a0000;
        public static final int app_name=0x7f0a0001;
        public static final int censor_color_prompt=0x7f0a0002;
        public static final int censor_shape_prompt=0x7f0a0003;
    }
}
