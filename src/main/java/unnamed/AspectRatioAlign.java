/*
 * Ten alignment values: none, plus each pairing of x and y with Min, Mid or Max.
 */
package unnamed;

public enum AspectRatioAlign {
    none,
    xMinYMin,
    xMidYMin,
    xMaxYMin,
    xMinYMid,
    xMidYMid,
    xMaxYMid,
    xMinYMax,
    xMidYMax,
    xMaxYMax;

}
