/*
 * Maps layout names to integer identifiers for lookup elsewhere in the program. Most constants are
 * initialized where they are declared, so they are compile-time constants. The two activity
 * layouts are blank finals set in the static block. Values are distinct and increase in
 * declaration order, with gaps between some groups.
 */
package com.dralafen.issuereporter;

public final class LayoutResources {

    /**
     * Each constant initialized in its declaration is a compile-time constant, so code in other
     * classes gets the value inlined and may use it as a switch case label.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;

    public static final int abc_action_bar_up_container = 0x7f030001;

    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;

    public static final int abc_action_menu_item_layout = 0x7f030003;

    public static final int abc_action_menu_layout = 0x7f030004;

    public static final int abc_action_mode_bar = 0x7f030005;

    public static final int abc_action_mode_close_item_material = 0x7f030006;

    public static final int abc_activity_chooser_view = 0x7f030007;

    public static final int abc_activity_chooser_view_list_item = 0x7f030008;

    public static final int abc_alert_dialog_material = 0x7f030009;

    public static final int abc_dialog_title_material = 0x7f03000a;

    public static final int abc_expanded_menu_layout = 0x7f03000b;

    public static final int abc_list_menu_item_checkbox = 0x7f03000c;

    public static final int abc_list_menu_item_icon = 0x7f03000d;

    public static final int abc_list_menu_item_layout = 0x7f03000e;

    public static final int abc_list_menu_item_radio = 0x7f03000f;

    public static final int abc_popup_menu_item_layout = 0x7f030010;

    public static final int abc_screen_content_include = 0x7f030011;

    public static final int abc_screen_simple = 0x7f030012;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;

    public static final int abc_screen_toolbar = 0x7f030014;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;

    public static final int abc_search_view = 0x7f030016;

    public static final int abc_select_dialog_material = 0x7f030017;

    public static final int abc_simple_dropdown_hint = 0x7f030018;

    /**
     * A blank final that is not a compile-time constant: other classes read it at run time, and it
     * cannot serve as a switch case label.
     */
    public static final int activity_annotate_image;

    public static final int activity_report;

    public static final int design_navigation_item = 0x7f030041;

    public static final int design_navigation_item_header = 0x7f030042;

    public static final int design_navigation_item_separator = 0x7f030043;

    public static final int design_navigation_item_subheader = 0x7f030044;

    public static final int design_navigation_menu = 0x7f030045;

    public static final int layout_snackbar = 0x7f03004d;

    public static final int layout_snackbar_include = 0x7f03004e;

    public static final int notification_media_action = 0x7f030055;

    public static final int notification_media_cancel_action = 0x7f030056;

    public static final int notification_template_big_media = 0x7f030057;

    public static final int notification_template_big_media_narrow = 0x7f030058;

    public static final int notification_template_lines = 0x7f030059;

    public static final int notification_template_media = 0x7f03005a;

    public static final int notification_template_part_chronometer = 0x7f03005b;

    public static final int notification_template_part_time = 0x7f03005c;

    public static final int select_dialog_item_material = 0x7f03005d;

    public static final int select_dialog_multichoice_material = 0x7f03005e;

    public static final int select_dialog_singlechoice_material = 0x7f03005f;

    public static final int support_simple_spinner_dropdown_item = 0x7f030060;

    static {
        // Class initialization runs this block, so both blank finals hold their values before any
        // outside read. Each is assigned exactly once, as Java requires of a static final.
        activity_annotate_image = 0x7f03001a;
        activity_report = 0x7f03002d;
    }
}
