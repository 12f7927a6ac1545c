/*
 * Fixed set of five ad placement constants, in declaration order.
 */
package unnamed;

public enum AdPlacement {
    CARD_CLICK, SAVE, INSIDE_EDITOR, INTERSTITIAL_4, INTERSTITIAL_5
}
