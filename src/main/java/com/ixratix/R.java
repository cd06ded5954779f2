package com.ixratix;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int black=0x7f030010;
        public static int blue=0x7f030003;
        public static int dark_blue=0x7f030004;
        public static int dark_green=0x7f030009;
        public static int dark_purple=0x7f030006;
        public static int dark_red=0x7f03000e;
        public static int dark_yellow=0x7f03000c;
        public static int facebook=0x7f030002;
        public static int green=0x7f030008;
        public static int light_blue=0x7f030001;
        public static int light_blue_trans=0x7f030000;
        public static int light_green=0x7f030007;
        public static int light_yellow=0x7f03000a;
        public static int purple=0x7f030005;
        public static int red=0x7f03000d;
        public static int transparent_white_percent_10=0x7f030012;
        public static int transparent_white_percent_15=0x7f030013;
        public static int transparent_white_percent_20=0x7f030014;
        public static int transparent_white_percent_25=0x7f030015;
        public static int transparent_white_percent_30=0x7f030016;
        public static int transparent_white_percent_35=0x7f030017;
        public static int transparent_white_percent_40=0x7f030018;
        public static int transparent_white_percent_45=0x7f030019;
        public static int transparent_white_percent_5=0x7f030011;
        public static int transparent_white_percent_50=0x7f03001a;
        public static int transparent_white_percent_55=0x7f03001b;
        public static int transparent_white_percent_60=0x7f03001c;
        public static int transparent_white_percent_65=0x7f03001d;
        public static int transparent_white_percent_70=0x7f03001e;
        public static int transparent_white_percent_75=0x7f03001f;
        public static int transparent_white_percent_80=0x7f030020;
        public static int transparent_white_percent_85=0x7f030021;
        public static int transparent_white_percent_90=0x7f030022;
        public static int transparent_white_percent_95=0x7f030023;
        public static int white=0x7f03000f;
        public static int yellow=0x7f03000b;
    }
    public static final class drawable {
        public static int ic_launcher=0x7f020000;
    }
    public static final class string {
        public static int app_name=0x7f040000;
    }
    public static final class style {
        public static int AppBaseTheme=0x7f050000;
        public static int AppTheme=0x7f050001;
    }
}
