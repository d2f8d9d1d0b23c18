package com.nd.sysdata.backup;

public final class R {
  public static final class color
  {
    public static final int white = 2131427371;
    public static final int black = 2131427329;
    public static final int dialog_title_color = 2131427340;
    public static final int dialog_content_color = 2131427339;
    public static final int common_header_title_color = 2131427335;
    public static final int myphone_common_bg_color = 2131427348;
    public static final int myphone_common_title_color = 2131427352;
    public static final int myphone_common_title_color1 = 2131427353;
    public static final int myphone_item_text_color = 2131427355;
    public static final int myphone_item_little_text_color = 2131427354;
    public static final int common_dialog_text_color_selector = 2131427374;
    public static final int common_dialog_r_btn_text_color_selector = 2131427373;
  }

  public static final class dimen
  {
    public static final int dialog_top_layout_height = 2131361795;
    public static final int dialog_bottom_layout_height = 2131361794;
    public static final int myphone_margin_left = 2131361805;
    public static final int myphone_top_content = 2131361809;
    public static final int myphone_top_content1 = 2131361810;
    public static final int myphone_bottom_content = 2131361799;
    public static final int myphone_title_text_size = 2131361808;
    public static final int myphone_item_text_size = 2131361804;
    public static final int myphone_item_little_text_size = 2131361802;
    public static final int myphone_item_padding = 2131361803;
    public static final int text_drawpadding = 2131361818;
    public static final int myphone_title_bottom_text_size = 2131361806;
    public static final int myphone_checkbox_height = 2131361800;
    public static final int myphone_info_view_margin_top = 2131361801;
  }

  public static final class drawable
  {
    public static final int common_back_pressed = 2130837657;
    public static final int common_back_selector = 2130837658;
    public static final int ic_launcher = 2130837590;
    public static final int mycleaner_apk_sort_btn = 2130837662;
    public static final int myphone_mybackup_edit = 2130837618;
    public static final int myphone_common_bottom_bg = 2130837601;
    public static final int myphone_common_bottom_bg_pressed = 2130837602;
    public static final int myphone_common_bottom_bg_selector = 2130837603;
    public static final int myphone_bg_color = 2130837648;
    public static final int myphone_click_item_blue = 2130837599;
    public static final int myphone_click_item_white_blue = 2130837600;
    public static final int myphone_white_blue = 2130837621;
    public static final int myphone_tv_press_blue = 2130837620;
    public static final int myphone_common_top_bg1 = 2130837616;
    public static final int myphone_common_edit_bottom_bg_selector = 2130837608;
    public static final int myphone_common_edit_bottom_pressed = 2130837609;
    public static final int myphone_common_edit_bottom_bg = 2130837607;
    public static final int myphone_common_no_data = 2130837610;
    public static final int myphone_common_delete = 2130837605;
    public static final int myphone_common_split = 2130837611;
    public static final int myphone_common_stop = 2130837612;
    public static final int myphone_mybackup_backup = 2130837617;
    public static final int common_btn_layout_bg = 2130837536;
    public static final int common_btn_red_selector = 2130837545;
    public static final int common_btn_red_pressed = 2130837544;
    public static final int common_btn_red = 2130837543;
    public static final int common_btn_orange_selector = 2130837541;
    public static final int common_btn_orange_pressed = 2130837539;
    public static final int common_btn_orange = 2130837537;
    public static final int common_btn_green_selector = 2130837535;
    public static final int common_btn_green_pressed = 2130837534;
    public static final int common_btn_green = 2130837533;
    public static final int common_btn_disable = 2130837532;
    public static final int common_btn_blue_selector = 2130837529;
    public static final int common_btn_blue_pressed = 2130837528;
    public static final int common_btn_blue = 2130837527;
    public static final int common_header_back_pressed = 2130837554;
    public static final int common_header_back_normal = 2130837553;
    public static final int common_menu_bg = 2130837557;
    public static final int common_menu_selector = 2130837559;
    public static final int common_menu_pressed = 2130837558;
    public static final int common_checkbox_bg_selector = 2130837549;
    public static final int common_checkbox_uncheck = 2130837552;
    public static final int common_checkbox_checked = 2130837550;
    public static final int common_checkbox_selector = 2130837551;
    public static final int common_title_bg = 2130837568;
    public static final int common_title_repeat_bg = 2130837570;
    public static final int common_menu = 2130837556;
    public static final int common_menu_seperator_line = 2130837560;
    public static final int checkbox_checked = 2130837517;
    public static final int checkbox_unchecked = 2130837518;
    public static final int download_progressbar_style = 2130837577;
    public static final int dowload_bg = 2130837573;
    public static final int dowload_progress_bg = 2130837574;
    public static final int drawer_menu_item_background = 2130837580;
    public static final int drawer_menu_selected = 2130837581;
    public static final int drawer_menu_seperator_line = 2130837582;
    public static final int myphone_backup_constacts = 2130837596;
    public static final int myphone_backup_sms = 2130837597;
    public static final int myphone_backup_calllog = 2130837595;
    public static final int common_sort_menu = 2130837565;
    public static final int common_sort_menu_pressed = 2130837567;
    public static final int common_sort_menu_normal = 2130837566;
    public static final int common_single_btn_bg_pressed = 2130837564;
    public static final int common_single_btn_bg = 2130837563;
    public static final int appinfo_appinfo_cancel_btn_icon = 2130837512;
    public static final int appinfo_selected_btn_icon = 2130837513;
    public static final int app_choose_top_background_new = 2130837511;
    public static final int app_choose_r_btn_pressed = 2130837510;
    public static final int app_choose_r_btn_normal = 2130837509;
    public static final int app_choose_r_btn = 2130837508;
    public static final int app_choose_l_btn_pressed = 2130837507;
    public static final int app_choose_l_btn_normal = 2130837506;
    public static final int app_choose_l_btn = 2130837505;
    public static final int common_back = 2130837519;
    public static final int common_checkbox_bg = 2130837547;
    public static final int common_checkbox_bg_pressed = 2130837548;
  }

  public static final class id
  {
    public static final int negative_button = 2131493103;
    public static final int positive_button = 2131493104;
    public static final int item_image_layout = 2131492916;
    public static final int item_sms_image = 2131492919;
    public static final int item_constants_image = 2131492917;
    public static final int item_calllog_image = 2131492921;
    public static final int backup_list_layout = 2131493044;
    public static final int selectList = 2131493042;
    public static final int mainLayout = 2131493041;
    public static final int backup_dir = 2131493040;
    public static final int backup_complete = 2131493039;
    public static final int bottomLayout = 2131493043;
    public static final int stopLayout = 2131493036;
    public static final int backup_stop = 2131493037;
    public static final int completeLayout = 2131493038;
    public static final int progressBar = 2131493034;
    public static final int progress_layout = 2131493033;
    public static final int main_download_layout = 2131493032;
    public static final int main_middle_layout = 2131493030;
    public static final int headerView = 2131493029;
    public static final int item_text1 = 2131493028;
    public static final int item_image = 2131493027;
    public static final int footerView = 2131493031;
    public static final int stopDownloadLayout = 2131493035;
    public static final int appBackupList = 2131493045;
    public static final int editerFooterView = 2131493046;
    public static final int framework_viewfactory_no_data_title = 2131493024;
    public static final int framework_viewfactory_no_data_textview = 2131493025;
    public static final int item_text = 2131492923;
    public static final int item_text2 = 2131492924;
    public static final int item_calllog_text = 2131492922;
    public static final int item_sms_text = 2131492920;
    public static final int item_constants_text = 2131492918;
    public static final int ck_item = 2131492925;
    public static final int common_dialog_layout = 2131492939;
    public static final int common_dialog_top_layout = 2131492940;
    public static final int common_dialog_top_icon = 2131492941;
    public static final int common_dialog_top_title = 2131492942;
    public static final int common_dialog_content_layout = 2131492943;
    public static final int common_dialog_content = 2131492944;
    public static final int common_dialog_custom_view_layout = 2131492945;
    public static final int common_dialog_bottom_layout = 2131492946;
    public static final int common_dialog_left_button = 2131492947;
    public static final int common_dialog_right_button = 2131492948;
  }

  public static final class layout
  {
    public static final int myphone_mybackup_main = 2130968609;
    public static final int myphone_mybackup_backupdata_main = 2130968608;
    public static final int backupdata_list_item = 2130968588;
    public static final int myphone_mybackup_backupdata_item = 2130968606;
    public static final int myphone_mybackup_backupdata_list_item = 2130968607;
    public static final int common_dialog_layout = 2130968591;
    public static final int framework_viewfactory_info_view = 2130968603;
  }

  public static final class string
  {
    public static final int myphone_backup_error = 2131230894;
    public static final int myphone_backup_complete = 2131230890;
    public static final int myphone_hint_backuping = 2131230899;
    public static final int myhone_backup_restore = 2131230869;
    public static final int myhone_backup_no_sys_data_text = 2131230864;
    public static final int myphone_backup_nofound = 2131230897;
    public static final int myhone_backup_no_sys_data_text_title = 2131230865;
    public static final int myhone_backup_restore_home = 2131230870;
    public static final int myhone_backup_title = 2131230879;
    public static final int myhone_calllog = 2131230883;
    public static final int myhone_contants = 2131230884;
    public static final int myhone_contants_group = 2131230885;
    public static final int myhone_sms = 2131230887;
    public static final int myhone_wp_size = 2131230888;
    public static final int myhone_mybackup_more = 2131230886;
    public static final int myhone_backup_app = 2131230847;
    public static final int myhone_backup_dir = 2131230854;
    public static final int myhone_backup_no_app_data_text_title = 2131230862;
    public static final int myhone_backup_no_app_data_text = 2131230861;
    public static final int myhone_backup_sysdata = 2131230877;
    public static final int myhone_backup_no_select_all = 2131230863;
    public static final int myhone_backup_backuped = 2131230848;
    public static final int myhone_backup_backuping = 2131230849;
    public static final int myhone_backup_stop_backup_succ = 2131230876;
    public static final int myhone_backup_stop_backup = 2131230875;
    public static final int myphone_hint_packaging = 2131230902;
    public static final int myphone_hint_uploading = 2131230904;
    public static final int myphone_hint_restore = 2131230903;
    public static final int myphone_sd_isnot_exsit_title = 2131230905;
    public static final int myhone_backup_uoload = 2131230881;
    public static final int myhone_backup_exit1 = 2131230858;
    public static final int myhone_backup_cloud_restore = 2131230851;
    public static final int myhone_backup_edit = 2131230856;
    public static final int myhone_backup_unkown = 2131230880;
    public static final int myhone_backup_cloud_backup = 2131230850;
    public static final int myhone_backup_time = 2131230878;
    public static final int myhone_backup_old_data = 2131230867;
    public static final int myhone_backup_select_nonething = 2131230872;
    public static final int myhone_backup_download = 2131230855;
    public static final int myhone_backup_confirm_delete = 2131230852;
    public static final int myhone_backup_confirm_restore = 2131230853;
    public static final int myhone_backup_home_no_exist = 2131230860;
    public static final int myphone_hint_loading = 2131230901;
    public static final int myhone_backup_home = 2131230859;
    public static final int myphone_hint_deleteing = 2131230900;
    public static final int myhone_backup_notification_home = 2131230866;
    public static final int app_name = 2131230743;
    public static final int myhone_backup_exit = 2131230857;
    public static final int myhone_backup_version = 2131230882;
    public static final int exit_confirm = 2131230842;
    public static final int settings_backup_restore_success = 2131230910;
    public static final int myphone_backup_sueecss = 2131230898;
    public static final int myphone_backup_fails = 2131230896;
    public static final int common_tip = 2131230841;
    public static final int common_button_cancel = 2131230836;
    public static final int common_button_confirm = 2131230837;
    public static final int common_button_return = 2131230839;
    public static final int common_button_delete = 2131230838;
    public static final int myphone_backup_exsit = 2131230895;
    public static final int myphone_backup_appName = 2131230889;
    public static final int myphone_backup_dialog_before_uninstall_msg1 = 2131230970;
    public static final int myphone_backup_dialog_before_uninstall_msg = 2131230969;
    public static final int myphone_backup_dialog_msg1 = 2131230892;
    public static final int myphone_backup_dialog_msg = 2131230891;
    public static final int myphone_backup_dialog_title = 2131230893;
    public static final int myhone_backup_onlyone = 2131230868;
    public static final int myhone_backup_select_all = 2131230871;
    public static final int myhone_backup_still_backup = 2131230873;
    public static final int myhone_backup_still_download = 2131230874;
  }

  public static final class style
  {
    public static final int AppBaseTheme = 2131296258;
    public static final int AppTheme = 2131296259;
    public static final int Dialog = 2131296260;
  }
}
