package unnamed;

/**
 * How many interstitial placements the app preloads: TWO is save and inside-editor, THREE adds
 * card click, FOUR and FIVE add the fourth and fifth slots.
 */
public enum AdCount {
    ONE, TWO, THREE, FOUR, FIVE
}
