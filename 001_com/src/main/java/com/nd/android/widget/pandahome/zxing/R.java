package com.nd.android.widget.pandahome.zxing;

public final class R {
    public static final class color {
        public static final int myphone_common_text_color=0x7f0b0017;
        public static final int myphone_common_title_color=0x7f0b0018;
        public static final int possible_result_points=0x7f0b001e;
        public static final int result_view=0x7f0b001f;
        public static final int transparent=0x7f0b0026;
        public static final int viewfinder_frame=0x7f0b0028;
        public static final int viewfinder_laser=0x7f0b0029;
        public static final int viewfinder_mask=0x7f0b002a;
        public static final int white=0x7f0b002b;
    }
    public static final class dimen {
        public static final int myphone_bottom_content=0x7f0a0007;
        public static final int myphone_margin_left=0x7f0a000d;
        public static final int myphone_title_bottom_text_size1=0x7f0a000f;
        public static final int myphone_title_text_size=0x7f0a0010;
        public static final int myphone_top_content=0x7f0a0011;
        public static final int myphone_top_content1=0x7f0a0012;
        public static final int text_drawpadding=0x7f0a001a;
    }
    public static final class drawable {
        public static final int blue_click_black_btn_selector=0x7f02000c;
        public static final int common_icon_share=0x7f020033;
        public static final int focused_application_background=0x7f020052;
        public static final int ic_launcher=0x7f020056;
        public static final int myphone_back_btn_white_bg=0x7f020058;
        public static final int myphone_back_btn_white_bg_press=0x7f020059;
        public static final int myphone_back_btn_white_selector=0x7f02005a;
        public static final int myphone_bg_color=0x7f020090;
        public static final int myphone_blue_btn_press_bg=0x7f02005e;
        public static final int myphone_click_item_blue=0x7f02005f;
        public static final int myphone_common_btn_press_bg=0x7f020064;
        public static final int myphone_common_top_bg1=0x7f020070;
        public static final int myphone_reflesh_icon=0x7f020073;
        public static final int myphone_tv_press_blue=0x7f020074;
        public static final int myphone_wp_apply=0x7f020076;
        public static final int pressed_application_background=0x7f020079;
        public static final int shortcut_selector=0x7f02007c;
    }
    public static final class id {
        public static final int preview_view=0x7f0c003e;
        public static final int txtResult=0x7f0c0040;
        public static final int viewfinder_view=0x7f0c003f;
    }
    public static final class layout {
        public static final int baidu_widget_scan_code=0x7f04000d;
    }
    public static final class raw {
        public static final int beep=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f080017;
        public static final int code_scan_fail_hint=0x7f0800e0;
        public static final int code_scan_fail_hint_confirm=0x7f0800e1;
        public static final int code_scan_fail_hint_title=0x7f0800e2;
        public static final int common_button_share=0x7f080078;
        public static final int searchbox_network_not_available=0x7f0800bd;
        public static final int settings_home_apps_share_title=0x7f0800bf;
        public static final int widget_baidu_scan_hint=0x7f0800df;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090002;
        public static final int AppTheme=0x7f090003;
    }
}
