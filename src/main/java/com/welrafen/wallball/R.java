package com.welrafen.wallball;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int other=0x7f050001;
        public static final int other2=0x7f050002;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int b=0x7f020001;
        public static final int bg=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int menuselect=0x7f020004;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f0a0006;
        public static final int action_settings=0x7f0a0010;
        public static final int back=0x7f0a0008;
        public static final int best=0x7f0a0002;
        public static final int gameView=0x7f0a0000;
        public static final int helpTv=0x7f0a000f;
        public static final int linearLayout1=0x7f0a0005;
        public static final int linearLayout2=0x7f0a0007;
        public static final int lostLayout=0x7f0a0001;
        public static final int myGameTv=0x7f0a000e;
        public static final int mygame=0x7f0a000b;
        public static final int name=0x7f0a0003;
        public static final int replay=0x7f0a0009;
        public static final int score=0x7f0a0004;
        public static final int startTv=0x7f0a000d;
        public static final int textView1=0x7f0a000c;
        public static final int version=0x7f0a000a;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_game_list=0x7f030001;
        public static final int activity_help=0x7f030002;
        public static final int activity_menu=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class anim {
        public static final int slide_down_out=0x7f040000;
        public static final int slide_down_out2=0x7f040001;
        public static final int slide_up_in=0x7f040002;
        public static final int slide_up_in2=0x7f040003;
    }
}
