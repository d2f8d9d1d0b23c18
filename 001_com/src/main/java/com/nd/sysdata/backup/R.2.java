package com.nd.sysdata.backup;

public final class R {

    public static final class drawable {
        public static final int app_choose_l_btn = 2130837504;
        public static final int app_choose_l_btn_normal = 2130837505;
        public static final int app_choose_l_btn_pressed = 2130837506;
        public static final int app_choose_r_btn = 2130837507;
        public static final int app_choose_r_btn_normal = 2130837508;
        public static final int app_choose_r_btn_pressed = 2130837509;
        public static final int app_choose_top_background_new = 2130837510;
        public static final int appinfo_appinfo_cancel_btn_icon = 2130837511;
        public static final int appinfo_selected_btn_icon = 2130837512;
        public static final int checkbox_checked = 2130837515;
        public static final int checkbox_unchecked = 2130837516;
        public static final int common_back = 2130837517;
        public static final int common_back_pressed = 2130837518;
        public static final int common_back_selector = 2130837519;
        public static final int common_btn_blue = 2130837520;
        public static final int common_btn_blue_pressed = 2130837521;
        public static final int common_btn_blue_selector = 2130837522;
        public static final int common_btn_disable = 2130837523;
        public static final int common_btn_green = 2130837524;
        public static final int common_btn_green_pressed = 2130837525;
        public static final int common_btn_green_selector = 2130837526;
        public static final int common_btn_layout_bg = 2130837527;
        public static final int common_btn_orange = 2130837528;
        public static final int common_btn_orange_pressed = 2130837529;
        public static final int common_btn_orange_selector = 2130837530;
        public static final int common_btn_red = 2130837531;
        public static final int common_btn_red_pressed = 2130837532;
        public static final int common_btn_red_selector = 2130837533;
        public static final int common_checkbox_bg = 2130837534;
        public static final int common_checkbox_bg_pressed = 2130837535;
        public static final int common_checkbox_bg_selector = 2130837536;
        public static final int common_checkbox_checked = 2130837537;
        public static final int common_checkbox_selector = 2130837538;
        public static final int common_checkbox_uncheck = 2130837539;
        public static final int common_menu = 2130837541;
        public static final int common_menu_bg = 2130837542;
        public static final int common_menu_pressed = 2130837543;
        public static final int common_menu_selector = 2130837544;
        public static final int common_menu_seperator_line = 2130837545;
        public static final int common_single_btn_bg = 2130837546;
        public static final int common_single_btn_bg_pressed = 2130837547;
        public static final int common_sort_menu = 2130837548;
        public static final int common_title_bg = 2130837549;
        public static final int dowload_bg = 2130837550;
        public static final int dowload_progress_bg = 2130837551;
        public static final int download_progressbar_style = 2130837552;
        public static final int drawer_menu_item_background = 2130837553;
        public static final int drawer_menu_selected = 2130837554;
        public static final int drawer_menu_seperator_line = 2130837555;
        public static final int ic_launcher = 2130837562;
        public static final int mycleaner_apk_sort_btn = 2130837564;
        public static final int myphone_backup_calllog = 2130837568;
        public static final int myphone_backup_constacts = 2130837569;
        public static final int myphone_backup_sms = 2130837570;
        public static final int myphone_bg_color = 2130837600;
        public static final int myphone_click_item_blue = 2130837572;
        public static final int myphone_click_item_white_blue = 2130837573;
        public static final int myphone_common_bottom_bg = 2130837574;
        public static final int myphone_common_bottom_bg_pressed = 2130837575;
        public static final int myphone_common_bottom_bg_selector = 2130837576;
        public static final int myphone_common_delete = 2130837578;
        public static final int myphone_common_edit_bottom_bg = 2130837580;
        public static final int myphone_common_edit_bottom_bg_selector = 2130837581;
        public static final int myphone_common_edit_bottom_pressed = 2130837582;
        public static final int myphone_common_no_data = 2130837583;
        public static final int myphone_common_split = 2130837585;
        public static final int myphone_common_stop = 2130837586;
        public static final int myphone_common_top_bg1 = 2130837590;
        public static final int myphone_mybackup_backup = 2130837591;
        public static final int myphone_mybackup_edit = 2130837592;
        public static final int myphone_tv_press_blue = 2130837594;
        public static final int myphone_white_blue = 2130837595;
    }

    public static final class layout {
        public static final int backupdata_list_item = 2130903040;
        public static final int common_dialog_layout = 2130903042;
        public static final int framework_viewfactory_info_view = 2130903046;
        public static final int myphone_mybackup_backupdata_item = 2130903048;
        public static final int myphone_mybackup_backupdata_list_item = 2130903049;
        public static final int myphone_mybackup_backupdata_main = 2130903050;
        public static final int myphone_mybackup_main = 2130903051;
    }

    public static final class string {
        public static final int common_button_cancel = 2131099697;
        public static final int common_button_confirm = 2131099700;
        public static final int common_button_delete = 2131099703;
        public static final int common_button_return = 2131099698;
        public static final int common_tip = 2131099699;
        public static final int exit_confirm = 2131099701;
        public static final int myhone_backup_app = 2131099676;
        public static final int myhone_backup_backuped = 2131099696;
        public static final int myhone_backup_backuping = 2131099679;
        public static final int myhone_backup_cloud_backup = 2131099710;
        public static final int myhone_backup_cloud_restore = 2131099711;
        public static final int myhone_backup_confirm_delete = 2131099668;
        public static final int myhone_backup_confirm_restore = 2131099687;
        public static final int myhone_backup_dir = 2131099678;
        public static final int myhone_backup_download = 2131099714;
        public static final int myhone_backup_edit = 2131099671;
        public static final int myhone_backup_exit = 2131099667;
        public static final int myhone_backup_exit1 = 2131099707;
        public static final int myhone_backup_home = 2131099713;
        public static final int myhone_backup_home_no_exist = 2131099717;
        public static final int myhone_backup_no_app_data_text = 2131099692;
        public static final int myhone_backup_no_app_data_text_title = 2131099691;
        public static final int myhone_backup_no_select_all = 2131099674;
        public static final int myhone_backup_no_sys_data_text = 2131099694;
        public static final int myhone_backup_no_sys_data_text_title = 2131099693;
        public static final int myhone_backup_notification_home = 2131099715;
        public static final int myhone_backup_old_data = 2131099708;
        public static final int myhone_backup_onlyone = 2131099688;
        public static final int myhone_backup_restore = 2131099686;
        public static final int myhone_backup_restore_home = 2131099716;
        public static final int myhone_backup_select_all = 2131099673;
        public static final int myhone_backup_select_nonething = 2131099670;
        public static final int myhone_backup_still_backup = 2131099690;
        public static final int myhone_backup_still_download = 2131099689;
        public static final int myhone_backup_stop_backup = 2131099680;
        public static final int myhone_backup_stop_backup_succ = 2131099681;
        public static final int myhone_backup_sysdata = 2131099677;
        public static final int myhone_backup_time = 2131099666;
        public static final int myhone_backup_title = 2131099672;
        public static final int myhone_backup_unkown = 2131099718;
        public static final int myhone_backup_uoload = 2131099712;
        public static final int myhone_backup_version = 2131099669;
        public static final int myhone_calllog = 2131099685;
        public static final int myhone_contants = 2131099682;
        public static final int myhone_contants_group = 2131099683;
        public static final int myhone_mybackup_more = 2131099675;
        public static final int myhone_sms = 2131099684;
        public static final int myhone_wp_size = 2131099702;
        public static final int myphone_hint_deleteing = 2131099663;
        public static final int myphone_hint_loading = 2131099705;
        public static final int myphone_hint_packaging = 2131099706;
        public static final int myphone_hint_restore = 2131099664;
        public static final int myphone_hint_uploading = 2131099665;
        public static final int myphone_sd_isnot_exsit_title = 2131099704;
        public static final int myphone_backup_appName = 2131099651;
        public static final int myphone_backup_complete = 2131099695;
        public static final int myphone_backup_dialog_before_uninstall_msg = 2131099653;
        public static final int myphone_backup_dialog_before_uninstall_msg1 = 2131099654;
        public static final int myphone_backup_dialog_msg = 2131099655;
        public static final int myphone_backup_dialog_msg1 = 2131099656;
        public static final int myphone_backup_dialog_title = 2131099652;
        public static final int myphone_backup_error = 2131099658;
        public static final int myphone_backup_exsit = 2131099661;
        public static final int myphone_backup_fails = 2131099659;
        public static final int myphone_backup_nofound = 2131099660;
        public static final int myphone_backup_sueecss = 2131099657;
        public static final int myphone_hint_backuping = 2131099662;
        public static final int settings_backup_restore_success = 2131099709;
        public final static int app_name = 2131099650;
    }

    public static final class id {
        public static final int appBackupList = 2131361840;
        public static final int backup_complete = 2131361834;
        public static final int backup_dir = 2131361835;
        public static final int backup_list_layout = 2131361839;
        public static final int backup_stop = 2131361832;
        public static final int bottomLayout = 2131361838;
        public static final int ck_item = 2131361801;
        public static final int common_dialog_bottom_layout = 2131361812;
        public static final int common_dialog_content = 2131361810;
        public static final int common_dialog_content_layout = 2131361809;
        public static final int common_dialog_custom_view_layout = 2131361811;
        public static final int common_dialog_layout = 2131361805;
        public static final int common_dialog_top_icon = 2131361807;
        public static final int common_dialog_top_layout = 2131361806;
        public static final int common_dialog_top_title = 2131361808;
        public static final int completeLayout = 2131361833;
        public static final int editerFooterView = 2131361841;
        public static final int footerView = 2131361826;
        public static final int framework_viewfactory_no_data_textview = 2131361821;
        public static final int framework_viewfactory_no_data_title = 2131361820;
        public static final int headerView = 2131361824;
        public static final int item_calllog_image = 2131361797;
        public static final int item_calllog_text = 2131361798;
        public static final int item_constants_image = 2131361793;
        public static final int item_constants_text = 2131361794;
        public static final int item_image = 2131361822;
        public static final int item_image_layout = 2131361792;
        public static final int item_sms_image = 2131361795;
        public static final int item_sms_text = 2131361796;
        public static final int item_text = 2131361799;
        public static final int item_text1 = 2131361823;
        public static final int item_text2 = 2131361800;
        public static final int mainLayout = 2131361836;
        public static final int main_download_layout = 2131361827;
        public static final int main_middle_layout = 2131361825;
        public static final int negative_button = 2131361814;
        public static final int positive_button = 2131361813;
        public static final int progressBar = 2131361829;
        public static final int progress_layout = 2131361828;
        public static final int selectList = 2131361837;
        public static final int stopDownloadLayout = 2131361830;
        public static final int stopLayout = 2131361831;
    }

    public static final class color {
        public static final int black = 2131230723;
        public static final int common_dialog_text_color_selector = 2131230756;
        public static final int dialog_title_color = 2131230727;
        public static final int myphone_common_bg_color = 2131230726;
        public static final int myphone_common_title_color = 2131230724;
        public static final int myphone_common_title_color1 = 2131230725;
        public static final int myphone_item_little_text_color = 2131230722;
        public static final int myphone_item_text_color = 2131230721;
        public static final int white = 2131230720;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165187;
        public static final int AppTheme = 2131165188;
        public static final int Dialog = 2131165189;
    }

    public static final class dimen {
        public static final int dialog_bottom_layout_height = 2131296269;
        public static final int dialog_top_layout_height = 2131296268;
        public static final int myphone_bottom_content = 2131296264;
        public static final int myphone_checkbox_height = 2131296260;
        public static final int myphone_info_view_margin_top = 2131296267;
        public static final int myphone_item_little_text_size = 2131296259;
        public static final int myphone_item_padding = 2131296256;
        public static final int myphone_item_text_size = 2131296258;
        public static final int myphone_margin_left = 2131296257;
        public static final int myphone_title_bottom_text_size = 2131296265;
        public static final int myphone_title_text_size = 2131296263;
        public static final int myphone_top_content = 2131296262;
        public static final int myphone_top_content1 = 2131296261;
        public static final int text_drawpadding = 2131296266;
    }
}
