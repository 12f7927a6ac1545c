/*
 * Integer resource identifiers exposed as compile-time constants for lookup.
 */
package unnamed;

public abstract class AbcResourceIds {
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_config_actionMenuItemAllCaps = 2131034113;
}
