/*
 * Holds integer identifiers as public static final int fields, one per name, with no behavior
 * beyond a constructor. Each initializer is a compile-time constant, so javac copies the value
 * into every class that reads it, and a changed value reaches a caller only after that caller is
 * recompiled. Values are written partly in decimal and partly in hexadecimal, yet all lie between
 * 2131099649 (0x7f060001) and 2131099810, and no two fields share a value. Field order has no
 * effect on the values, which are fixed only by each initializer.
 */
package app.res;

/**
 * Declared final so no subclass can be made; since every field is static, nothing here depends on
 * an instance.
 */
public final class Drawable {

    /**
     * This first decimal block is not in value order with the blocks below it. Within the block
     * the values climb by one except where they skip, as from 2131099738 to 2131099740, where
     * 2131099739 belongs to no field in this class.
     */
    public static final int abc_vector_test = 2131099734;

    public static final int btn_checkbox_checked_mtrl = 2131099735;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099736;

    public static final int btn_checkbox_unchecked_mtrl = 2131099737;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099738;

    public static final int btn_radio_off_mtrl = 2131099740;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131099741;

    public static final int btn_radio_on_mtrl = 2131099742;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131099743;

    /**
     * Values jump here from 2131099743 to 2131099785; nothing in this class uses the numbers in
     * between. A later jump, from 2131099796 to 2131099809, leaves another run unused.
     */
    public static final int notification_action_background = 2131099785;

    public static final int notification_bg = 2131099786;

    public static final int notification_bg_low = 2131099787;

    public static final int notification_bg_low_normal = 2131099788;

    public static final int notification_bg_low_pressed = 2131099789;

    public static final int notification_bg_normal = 2131099790;

    public static final int notification_bg_normal_pressed = 2131099791;

    public static final int notification_icon_background = 2131099792;

    public static final int notification_template_icon_bg = 2131099793;

    public static final int notification_template_icon_low_bg = 2131099794;

    public static final int notification_tile_bg = 2131099795;

    public static final int notify_panel_notification_icon_bg = 2131099796;

    public static final int tooltip_frame_dark = 2131099809;

    public static final int tooltip_frame_light = 2131099810;

    /**
     * A second decimal block restarts lower, at 2131099650, below the first block's 2131099734,
     * and its values leave holes that the hexadecimal block further down fills.
     */
    public static final int abc_action_bar_item_background_material = 2131099650;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131099654;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131099655;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131099660;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131099661;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099662;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099663;

    public static final int abc_control_background_material = 2131099667;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131099671;

    public static final int abc_ic_clear_material = 2131099672;

    public static final int abc_ic_go_search_api_material = 2131099674;

    public static final int abc_ic_menu_overflow_material = 2131099677;

    public static final int abc_ic_search_api_material = 2131099681;

    public static final int abc_ic_star_black_16dp = 2131099682;

    public static final int abc_ic_star_black_36dp = 2131099683;

    public static final int abc_ic_star_black_48dp = 2131099684;

    public static final int abc_ic_star_half_black_16dp = 2131099685;

    public static final int abc_ic_star_half_black_36dp = 2131099686;

    public static final int abc_ic_star_half_black_48dp = 2131099687;

    public static final int abc_ic_voice_search_api_material = 2131099688;

    public static final int abc_item_background_holo_dark = 2131099689;

    public static final int abc_item_background_holo_light = 2131099690;

    public static final int abc_list_divider_material = 2131099691;

    public static final int abc_list_focused_holo = 2131099693;

    public static final int abc_list_longpressed_holo = 2131099694;

    public static final int abc_list_pressed_holo_dark = 2131099695;

    public static final int abc_list_pressed_holo_light = 2131099696;

    public static final int abc_list_selector_background_transition_holo_dark = 2131099697;

    public static final int abc_list_selector_background_transition_holo_light = 2131099698;

    public static final int abc_list_selector_disabled_holo_dark = 2131099699;

    public static final int abc_list_selector_disabled_holo_light = 2131099700;

    public static final int abc_list_selector_holo_dark = 2131099701;

    public static final int abc_list_selector_holo_light = 2131099702;

    /**
     * Because every value in the class is distinct, these names can appear together as case labels
     * in one switch. A duplicate value would make such a switch fail to compile with a duplicate
     * label.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131099708;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099709;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099710;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131099711;

    public static final int abc_scrubber_track_mtrl_alpha = 2131099712;

    public static final int abc_tab_indicator_mtrl_alpha = 2131099721;

    public static final int abc_textfield_activated_mtrl_alpha = 2131099729;

    public static final int abc_textfield_default_mtrl_alpha = 2131099730;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131099731;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131099732;

    public static final int abc_textfield_search_material = 2131099733;

    /**
     * From here values are hexadecimal, each 0x7f060000 (2131099648) plus a small offset. For
     * example, 0x7f060001 is 2131099649, just below abc_action_bar_item_background_material at
     * 2131099650, and 0x7f060003 through 0x7f060005 take 2131099651 to 2131099653, the values
     * skipped between 2131099650 and 2131099654.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060001;

    public static final int abc_btn_borderless_material = 0x7f060003;

    public static final int abc_btn_check_material = 0x7f060004;

    public static final int abc_btn_check_material_anim = 0x7f060005;

    public static final int abc_btn_colored_material = 0x7f060008;

    public static final int abc_btn_default_mtrl_shape = 0x7f060009;

    public static final int abc_btn_radio_material = 0x7f06000a;

    public static final int abc_btn_radio_material_anim = 0x7f06000b;

    public static final int abc_cab_background_internal_bg = 0x7f060010;

    public static final int abc_cab_background_top_material = 0x7f060011;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f060012;

    public static final int abc_dialog_material_background = 0x7f060014;

    public static final int abc_edit_text_material = 0x7f060015;

    public static final int abc_ic_ab_back_material = 0x7f060016;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060019;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f06001b;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f06001c;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001e;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001f;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f060020;

    /**
     * 0x7f06002c is 2131099648 + 44 = 2131099692. It sits between abc_list_divider_material
     * (2131099691) and abc_list_focused_holo (2131099693), the one gap in that decimal run.
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f06002c;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060037;

    public static final int abc_popup_background_mtrl_mult = 0x7f060038;

    public static final int abc_ratingbar_indicator_material = 0x7f060039;

    public static final int abc_ratingbar_material = 0x7f06003a;

    public static final int abc_ratingbar_small_material = 0x7f06003b;

    /**
     * 0x7f060041 through 0x7f060048 are 2131099713 to 2131099720. They continue directly after
     * abc_scrubber_track_mtrl_alpha (2131099712) and stop one short of
     * abc_tab_indicator_mtrl_alpha (2131099721).
     */
    public static final int abc_seekbar_thumb_material = 0x7f060041;

    public static final int abc_seekbar_tick_mark_material = 0x7f060042;

    public static final int abc_seekbar_track_material = 0x7f060043;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f060044;

    public static final int abc_spinner_textfield_background_material = 0x7f060045;

    public static final int abc_switch_thumb_material = 0x7f060046;

    public static final int abc_switch_track_mtrl_alpha = 0x7f060047;

    public static final int abc_tab_indicator_material = 0x7f060048;

    /**
     * 0x7f06004a is 2131099722, and the six fields after it run to 0x7f060050 (2131099728), ending
     * just before abc_textfield_activated_mtrl_alpha at 2131099729.
     */
    public static final int abc_text_cursor_material = 0x7f06004a;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f06004b;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f06004c;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004d;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004e;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004f;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f060050;

    /**
     * The public no-argument constructor lets callers create instances even though every member is
     * static, so an instance carries no data of its own.
     */
    public Drawable() {
    }
}
