/*
 * Holds named int constants, grouped mostly as dark and light pairs whose values sit one apart,
 * for example abc_primary_text_material_dark at 2131099659 and its light twin at 2131099660. The
 * class is abstract and has only static fields, so callers just read them. Most fields are
 * compile-time constants that the Java compiler copies into every class using them. The eight
 * fields given values in the static block are not, so other classes read those from this class at
 * runtime.
 */
package unnamed;

public abstract class ColorIds {
    /**
     * Values rise in declaration order but with gaps, for example accent_material_light at
     * 2131099675 is followed by 2131099679, so neighbouring names are not always one apart.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * Blank final, assigned only in the static block; every static final field must be definitely
     * assigned there or the class fails to compile.
     */
    public static final int abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    /**
     * These six blank finals continue the run in the static block, from 2131099667 through
     * 2131099672, after abc_secondary_text_material_light at 2131099666; the next field jumps to
     * 2131099674.
     */
    public static final int abc_tint_btn_checkable;
    public static final int abc_tint_default;
    public static final int abc_tint_edittext;
    public static final int abc_tint_seek_thumb;
    public static final int abc_tint_spinner;
    public static final int abc_tint_switch_track;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099679;
    public static final int background_floating_material_light = 2131099680;
    public static final int background_material_dark = 2131099681;
    public static final int background_material_light = 2131099682;
    public static final int bright_foreground_disabled_material_dark = 2131099691;
    public static final int bright_foreground_disabled_material_light = 2131099692;
    public static final int bright_foreground_inverse_material_dark = 2131099693;
    public static final int bright_foreground_inverse_material_light = 2131099694;
    public static final int bright_foreground_material_dark = 2131099695;
    public static final int bright_foreground_material_light = 2131099696;
    public static final int button_material_dark = 2131099701;
    public static final int button_material_light = 2131099702;
    public static final int dim_foreground_disabled_material_dark = 2131099816;
    public static final int dim_foreground_disabled_material_light = 2131099817;
    public static final int dim_foreground_material_dark = 2131099818;
    public static final int dim_foreground_material_light = 2131099819;
    public static final int error_color_material_dark = 2131099826;
    public static final int error_color_material_light = 2131099827;
    public static final int foreground_material_dark = 2131099828;
    public static final int foreground_material_light = 2131099829;
    public static final int highlighted_text_material_dark = 2131099837;
    public static final int highlighted_text_material_light = 2131099838;
    /**
     * The values jump from 2131099838 to 2131100278 here, so this group is far from the abc_ and
     * foreground group above it.
     */
    public static final int material_blue_grey_800 = 2131100278;
    public static final int material_blue_grey_900 = 2131100279;
    public static final int material_blue_grey_950 = 2131100280;
    public static final int material_deep_teal_200 = 2131100282;
    public static final int material_deep_teal_500 = 2131100283;
    public static final int material_grey_100 = 2131100358;
    public static final int material_grey_300 = 2131100359;
    public static final int material_grey_50 = 2131100360;
    public static final int material_grey_600 = 2131100361;
    public static final int material_grey_800 = 2131100362;
    public static final int material_grey_850 = 2131100363;
    public static final int material_grey_900 = 2131100364;
    /**
     * The primary_ values run 2131100672 to 2131100679 with no gap, dark before light in each
     * pair.
     */
    public static final int primary_dark_material_dark = 2131100672;
    public static final int primary_dark_material_light = 2131100673;
    public static final int primary_material_dark = 2131100674;
    public static final int primary_material_light = 2131100675;
    public static final int primary_text_default_material_dark = 2131100676;
    public static final int primary_text_default_material_light = 2131100677;
    public static final int primary_text_disabled_material_dark = 2131100678;
    public static final int primary_text_disabled_material_light = 2131100679;
    public static final int ripple_material_dark = 2131100691;
    public static final int ripple_material_light = 2131100692;
    public static final int secondary_text_default_material_dark = 2131100694;
    public static final int secondary_text_default_material_light = 2131100695;
    public static final int secondary_text_disabled_material_dark = 2131100696;
    public static final int secondary_text_disabled_material_light = 2131100697;
    public static final int switch_thumb_disabled_material_dark = 2131100703;
    public static final int switch_thumb_disabled_material_light = 2131100704;
    public static final int switch_thumb_material_dark = 2131100705;
    public static final int switch_thumb_material_light = 2131100706;
    public static final int switch_thumb_normal_material_dark = 2131100707;
    public static final int switch_thumb_normal_material_light = 2131100708;
    public static final int tooltip_background_dark = 2131100714;
    public static final int tooltip_background_light = 2131100715;

    static {
        // Runs once, when the class is first initialized. Since these fields are not constant
        // variables, they cannot be switch case labels, and a changed value here reaches other
        // classes without recompiling them, unlike the inline constants above.
        abc_decor_view_status_guard = 2131099653;
        abc_decor_view_status_guard_light = 2131099654;
        abc_tint_btn_checkable = 2131099667;
        abc_tint_default = 2131099668;
        abc_tint_edittext = 2131099669;
        abc_tint_seek_thumb = 2131099670;
        abc_tint_spinner = 2131099671;
        abc_tint_switch_track = 2131099672;
    }
}
