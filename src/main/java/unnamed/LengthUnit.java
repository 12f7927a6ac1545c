/*
 * Units a length value can carry, from pixels to percent.
 */
package unnamed;

public enum LengthUnit {
    px, em, ex, in, cm, mm, pt, pc, percent,
}
