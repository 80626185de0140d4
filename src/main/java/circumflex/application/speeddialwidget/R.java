package circumflex.application.speeddialwidget;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int Button01=0x7f060003;
        public static final int Button02=0x7f060004;
        public static final int Button03=0x7f060005;
        public static final int Button04=0x7f060007;
        public static final int Button05=0x7f060008;
        public static final int Button06=0x7f060009;
        public static final int Button07=0x7f06000b;
        public static final int Button08=0x7f06000c;
        public static final int Button09=0x7f06000d;
        public static final int Button10=0x7f06000f;
        public static final int Button11=0x7f060010;
        public static final int Button12=0x7f060011;
        public static final int Button13=0x7f060013;
        public static final int Button14=0x7f060014;
        public static final int LinearLayout01=0x7f060000;
        public static final int LinearLayout02=0x7f060002;
        public static final int LinearLayout03=0x7f060006;
        public static final int LinearLayout04=0x7f06000a;
        public static final int LinearLayout05=0x7f06000e;
        public static final int LinearLayout06=0x7f060012;
        public static final int TextView01=0x7f060001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int num_failed=0x7f050001;
    }
    public static final class xml {
        public static final int speeddialwidget=0x7f040000;
    }
}
