/*
 * Seven value kinds: int, float, colour, colour drawable, string, boolean and dimension.
 */
package unnamed;

public enum ValueKind {
    INT_TYPE,
    FLOAT_TYPE,
    COLOR_TYPE,
    COLOR_DRAWABLE_TYPE,
    STRING_TYPE,
    BOOLEAN_TYPE,
    DIMENSION_TYPE
    ;

}
