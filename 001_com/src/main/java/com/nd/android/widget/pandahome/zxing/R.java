package com.nd.android.widget.pandahome.zxing;

public final class R {
    public static final class color {
        public static final int myphone_common_text_color=0x7f080009;
        public static final int myphone_common_title_color=0x7f080004;
        public static final int possible_result_points=0x7f08000d;
        public static final int result_view=0x7f08000e;
        public static final int transparent=0x7f080008;
        public static final int viewfinder_frame=0x7f08000a;
        public static final int viewfinder_laser=0x7f08000b;
        public static final int viewfinder_mask=0x7f08000c;
        public static final int white=0x7f080000;
    }
    public static final class dimen {
        public static final int myphone_bottom_content=0x7f090008;
        public static final int myphone_margin_left=0x7f090001;
        public static final int myphone_title_bottom_text_size1=0x7f09000e;
        public static final int myphone_title_text_size=0x7f090007;
        public static final int myphone_top_content=0x7f090006;
        public static final int myphone_top_content1=0x7f090005;
        public static final int text_drawpadding=0x7f09000a;
    }
    public static final class drawable {
        public static final int blue_click_black_btn_selector=0x7f020009;
        public static final int common_icon_share=0x7f020024;
        public static final int focused_application_background=0x7f020038;
        public static final int ic_launcher=0x7f02003a;
        public static final int myphone_back_btn_white_bg=0x7f02003d;
        public static final int myphone_back_btn_white_bg_press=0x7f02003e;
        public static final int myphone_back_btn_white_selector=0x7f02003f;
        public static final int myphone_bg_color=0x7f020060;
        public static final int myphone_blue_btn_press_bg=0x7f020043;
        public static final int myphone_click_item_blue=0x7f020044;
        public static final int myphone_common_btn_press_bg=0x7f020049;
        public static final int myphone_common_top_bg1=0x7f020056;
        public static final int myphone_reflesh_icon=0x7f020059;
        public static final int myphone_tv_press_blue=0x7f02005a;
        public static final int myphone_wp_apply=0x7f02005c;
        public static final int pressed_application_background=0x7f02005e;
        public static final int shortcut_selector=0x7f02005f;
    }
    public static final class id {
        public static final int preview_view=0x7f0a000a;
        public static final int txtResult=0x7f0a000c;
        public static final int viewfinder_view=0x7f0a000b;
    }
    public static final class layout {
        public static final int baidu_widget_scan_code=0x7f030001;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060002;
        public static final int code_scan_fail_hint=0x7f06004d;
        public static final int code_scan_fail_hint_confirm=0x7f06004c;
        public static final int code_scan_fail_hint_title=0x7f06004b;
        public static final int common_button_share=0x7f060047;
        public static final int searchbox_network_not_available=0x7f060048;
        public static final int settings_home_apps_share_title=0x7f06004a;
        public static final int widget_baidu_scan_hint=0x7f060049;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070003;
        public static final int AppTheme=0x7f070004;
    }
}
