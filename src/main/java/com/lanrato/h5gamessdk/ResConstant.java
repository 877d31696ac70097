/*
 * Holds the string names of SDK resources (layouts, styles, dialogs, messages and icons) as
 * constants in one class, so callers refer to a name through a field instead of repeating the
 * literal. The class has no methods and no mutable state. Each field is a public static final
 * String initialised with a literal, so the Java compiler inlines the value into every class that
 * reads it. Changing a value therefore means recompiling those callers, not just this class.
 * Nothing here checks that a resource with a given name exists, so a misspelled value still
 * compiles and fails only where the name is looked up.
 */
package com.lanrato.h5gamessdk;

/**
 * Fields are grouped only by the section comments above them. The compiler does not enforce the
 * grouping, so a constant placed in the wrong section still works.
 */
public class ResConstant {
    // layout
    public static final String SDK_MAIN_ACTIVITY_LAYOUT = "sq_h5_sdk_main_activity_layout";
    public static final String SDK_PROGRESSDIALOG_LAYOUT = "sq_h5_sdk_progressdialog_layout";
    public static final String SDK_WEBVIEW_LAYOUT = "sq_h5_sdk_webview_layout";
    public static final String SDK_UNDERLINE_VIEW_LAYOUT = "sq_h5_sdk_underline_view_layout";
    public static final String SDK_TOAST_LAYOUT = "sq_h5_sdk_toast_layout";
    /**
     * The fragment layout fields end in _LAYOUT_NAME, unlike their neighbours. Their values still
     * follow the same sq_h5_sdk_ prefix pattern, so the field suffix says nothing about the
     * value's shape.
     */
    public static final String WELCOME_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_welcome_fragment_layout";
    public static final String NORMAL_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_normal_fragment_layout";
    public static final String NORMAL_REG_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_normal_reg_fragment_layout";
    public static final String PHONE_INIT_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_phone_init_fragment_layout";
    public static final String PHONE_PWD_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_phone_pwd_fragment_layout";
    public static final String PHONE_CODE_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_phone_code_fragment_layout";
    public static final String MAIN_FRAGMENT_LAYOUT_NAME = "sq_h5_sdk_main_fragment_layout";
    public static final String SDK_LAYOUT_IMAGE_SELECT = "sq_h5_sdk_layout_image_select";
    public static final String SDK_WEBVIEW = "sq_h5_sdk_webview";
    /**
     * This value has no sq_h5_sdk_ prefix, so searching the resources by that prefix will not find
     * it.
     */
    public static final String SDK_TEST_ACTIVITY = "activity_test";
    public static final String SDK_ITEM_ACCOUNT_LIST = "sq_h5_sdk_item_account_list";
    public static final String SDK_POP_ACCOUNT_LIST = "sq_h5_sdk_pop_account_list";

    public static final String SDK_DRAWABLE_LOADING = "sq_h5_sdk_drawable_loading";
    public static final String SDK_ORANGE = "sq_h5_sdk_orange";
    public static final String SDK_FLOAT_MENU = "sq_h5_sdk_float_menu";
    /**
     * From here through the floating-menu entries, values start with sq_sdk_ rather than
     * sq_h5_sdk_. Keep each value exactly as written, because any rename has to match wherever
     * that resource name is defined.
     */
    public static final String SDK_FLOAT_LEFT_BLOCK = "sq_sdk_float_left_block";
    public static final String SDK_FLOAT_RIGHT_BLOCK = "sq_sdk_float_right_block";
    public static final String SDK_FLOAT_IMG_MENU_LOGO_LEFT = "sq_sdk_float_img_menu_logo_left";
    public static final String SDK_FLOAT_IMG_MENU_LOGO_RIGHT = "sq_sdk_float_img_menu_logo_right";
    public static final String SDK_FLOAT_IMG_SMALL_LOGO = "sq_sdk_float_img_small_logo";
    public static final String SDK_FLOAT_LAYOUT_GIFT_CENTER = "sq_sdk_float_layout_gift_center";
    public static final String SDK_FLOAT_LAYOUT_KEFU_CENTER = "sq_sdk_float_layout_kefu_center";
    public static final String SDK_FLOAT_LAYOUT_LOGOUT= "sq_sdk_float_layout_logout";
    public static final String SDK_FLOAT_LAYOUT_MENU = "sq_sdk_float_layout_menu";
    public static final String SDK_FLOAT_LAYOUT_MENU_LOGO_LEFT = "sq_sdk_float_layout_menu_logo_left";
    public static final String SDK_FLOAT_LAYOUT_MENU_LOGO_RIGHT = "sq_sdk_float_layout_menu_logo_right";
    public static final String SDK_FLOAT_LAYOUT_SMALL = "sq_sdk_float_layout_small";
    public static final String SDK_FLOAT_LAYOUT_USER_CENTER = "sq_sdk_float_layout_user_center";

    // style
    public static final String SDK_PROGRESS_DIALOG_STYLE = "sq_h5_sdk_progress_dialog_style";
    /**
     * The style names differ only in their last word. Choosing the wrong constant compiles without
     * error and just applies a different style.
     */
    public static final String SDK_FULLSCREEN_DIALOG_STYLE = "sq_h5_sdk_fullscreen_dialog_style";
    public static final String SDK_DIALOG_STYLE = "sq_h5_sdk_dialog_style";

    /**
     * This variant adds a _nobg suffix to SDK_DIALOG_STYLE's value, so the two are separate names
     * and cannot be swapped for each other.
     */
    public static final String SDK_DIALOG_STYLE_NOBG = "sq_h5_sdk_dialog_style_nobg";

    // dialog
    public static final String SDK_DIALOG_UPDATE = "sq_h5_sdk_dialog_update";
    public static final String SDK_DIALOG_REALNAME = "sq_h5_sdk_dialog_realname";
    public static final String SDK_DIALOG_WEBVIEW = "sq_h5_sdk_dialog_webview";
    public static final String SDK_DIALOG_SAVE_ACCOUNT = "sq_h5_sdk_dialog_save_account";
    /**
     * The field is spelled AGREENMENT, and the value puts "dialog" last instead of right after the
     * prefix as the other dialog entries do. The value cannot be rebuilt from the field name.
     */
    public static final String SDK_DIALOG_AGREENMENT = "sq_h5_sdk_agreement_dialog";
    public static final String SDK_DIALOG_ANTI_ADDICTION = "sq_h5_sdk_dialog_anti_addiction";
    public static final String SDK_DIALOG_CDKEY = "sq_h5_sdk_dialog_cdkey";
    public static final String SDK_DIALOG_GIFT_TIPS_AUTH = "sq_h5_sdk_dialog_gift_tips_auth";
    public static final String SDK_DIALOG_PERMISSION = "sq_h5_sdk_dialog_permission";
    public static final String SDK_DIALOG_NOTICE = "sq_h5_sdk_dialog_notice";

    /**
     * From here to the end, the entries are login and registration messages, icons and splash
     * layouts. They sit under the dialog heading with no section comment of their own.
     */
    public static final String SDK_LOGIN_SUCCESS = "sq_h5_sdk_login_success";
    public static final String SDK_LOGIN_FAIL = "sq_h5_sdk_login_fail";
    public static final String SDK_NOT_LOGIN = "sq_h5_sdk_not_login";
    public static final String SDK_BLACK = "sq_h5_sdk_black";
    public static final String SDK_GET_VERIFY_CODE = "sq_h5_sdk_get_verify_code";
    public static final String SDK_GET_VERIFY_CODE_FAIL = "sq_h5_sdk_get_verify_code_fail";
    public static final String SDK_ACCOUNT_EMPTY = "sq_h5_sdk_account_empty";
    public static final String SDK_PHONE_EMPTY = "sq_h5_sdk_phone_empty";
    public static final String SDK_CODE_EMPTY = "sq_h5_sdk_code_empty";
    public static final String SDK_CHECK_VERIFY_CODE_FAIL = "sq_h5_sdk_check_verify_code_fail";
    public static final String SDK_PWD_EMPTY = "sq_h5_sdk_pwd_empty";
    public static final String SDK_NOT_READ_USER_AGREEMENT = "sq_h5_sdk_not_read_user_agreement";
    public static final String SDK_PHONE_ERROR = "sq_h5_sdk_phone_error";
    public static final String SDK_GET_VERIFY_CODE_SUCCESS = "sq_h5_sdk_get_verify_code_success";
    public static final String SDK_NORMAL_LOGIN = "sq_h5_sdk_normal_login";
    public static final String SDK_NORMAL_REGISTER = "sq_h5_sdk_normal_register";
    public static final String SDK_LOGIN = "sq_h5_sdk_login";
    public static final String SDK_REGISTER_FAIL = "sq_h5_sdk_register_fail";
    public static final String SDK_REGISTER = "sq_h5_sdk_register";
    /**
     * Together with the next field, this forms a pair whose Java names differ only by case. Their
     * values differ too: this one ends in _service and the other in _service_text, so the two are
     * not interchangeable.
     */
    public static final String SDK_REGISTER_SERVICE_TEXT = "sq_h5_sdk_register_service";
    public static final String sdk_register_service_text = "sq_h5_sdk_register_service_text";
    public static final String SDK_COUNT_DOWN_LAYOUT = "sq_h5_sdk_count_down_layout";
    public static final String SDK_NETWORK_ERROR = "sq_h5_sdk_network_error";
    /**
     * The on and off eye icons form a pair. Code that toggles between them should use both
     * constants rather than building one name from the other.
     */
    public static final String SDK_ICON_EYE_ON = "sq_h5_sdk_icon_eye_on";
    public static final String SDK_ICON_EYE_OFF = "sq_h5_sdk_icon_eye_off";
    public static final String SDK_ICON_OK = "sq_h5_sdk_icon_ok";
    public static final String SDK_ICON_ERROR = "sq_h5_sdk_icon_error";
    /**
     * The splash entries share the sq_h5_sdk_splash_ prefix. Each still names its own resource, so
     * each is used independently.
     */
    public static final String SDK_SPLASH_LAYOUT = "sq_h5_sdk_splash_layout";
    public static final String SDK_SPLASH_NOTICES = "sq_h5_sdk_splash_notices";
    public static final String SDK_SPLASH_MSGS = "sq_h5_sdk_splash_msgs";

}
