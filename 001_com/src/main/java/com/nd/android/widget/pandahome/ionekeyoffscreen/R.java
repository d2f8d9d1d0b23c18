package com.nd.android.widget.pandahome.ionekeyoffscreen;

public final class R {
    public static final class attr {
        public static final int layoutRes = 2130771973;
        public static final int spanX = 2130771971;
        public static final int spanY = 2130771972;
    }

    public static final class drawable {
        public static final int icon = 2130837591;
        public static final int off_screen = 2130837623;
    }

    public static final class id {
        public static final int off_screen_4x1 = 2131493047;
        public static final int off_screen_4x1_layout = 2131493048;
        public static final int off_screen_4x1_tv = 2131493049;
    }

    public static final class layout {
        public static final int main = 2130968605;
        public static final int one_key_off_screen_1x1 = 2130968610;
    }

    public static final class string {
        public static final int lock_description = 2131230845;
        public static final int screen_app_name = 2131230908;
    }

    public static final class style {
        public static final int ActivityStyle = 2131296257;
        public static final int WorkspaceIcon = 2131296263;
        public static final int WorkspaceIcon_Portrait = 2131296256;
    }

    public static final class styleable {
        public static final int[] pandaWidget = {R.attr.spanX, R.attr.spanY, R.attr.layoutRes};
        public static final int pandaWidget_layoutRes = 2;
        public static final int pandaWidget_spanX = 0;
        public static final int pandaWidget_spanY = 1;
    }

    public static final class xml {
        public static final int lock_screen = 2131099649;
        public static final int one_key_off_screen_1x1 = 2131099650;
        public static final int widget = 2131099651;
    }
}
