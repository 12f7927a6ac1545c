/*
 * Lists Android dimension resource ids as int constants for compat button insets and padding, the
 * control corner, notification large-icon limits and other notification sizes, margins and
 * padding.
 */
package unnamed;

/**
 * Abstract and holding only static constants, so it is never instantiated. Because these are
 * compile-time constants, Java copies their values into each caller, and changing one requires
 * rebuilding those callers.
 */
public abstract class DimenIds {

    public static final int compat_button_inset_horizontal_material = 0x7f0702fe;

    public static final int compat_button_inset_vertical_material = 0x7f0702ff;

    public static final int compat_button_padding_horizontal_material = 0x7f070300;

    public static final int compat_button_padding_vertical_material = 0x7f070301;

    public static final int compat_control_corner_material = 0x7f070302;

    public static final int compat_notification_large_icon_max_height = 0x7f070303;

    public static final int compat_notification_large_icon_max_width = 0x7f070304;

    /**
     * The notification_ entries from here on size the action icon and text, margins, icon sizes,
     * paddings, subtext and top padding.
     */
    public static final int notification_action_icon_size = 0x7f07061b;

    public static final int notification_action_text_size = 0x7f07061c;

    public static final int notification_big_circle_margin = 0x7f07061d;

    public static final int notification_content_margin_start = 0x7f07061e;

    public static final int notification_large_icon_height = 0x7f07061f;

    public static final int notification_large_icon_width = 0x7f070620;

    public static final int notification_main_column_padding_top = 0x7f070621;

    public static final int notification_media_narrow_margin = 0x7f070622;

    public static final int notification_right_icon_size = 0x7f070623;

    public static final int notification_right_side_padding_top = 0x7f070624;

    public static final int notification_small_icon_background_padding = 0x7f070625;

    public static final int notification_small_icon_size_as_large = 0x7f070626;

    public static final int notification_subtext_size = 0x7f070627;

    public static final int notification_top_pad = 0x7f070628;

    public static final int notification_top_pad_large_text = 0x7f070629;
}
