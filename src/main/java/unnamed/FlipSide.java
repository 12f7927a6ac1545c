package unnamed;

/** The side of an EasyFlipView that shows. */
public enum FlipSide {
    FRONT_SIDE,
    BACK_SIDE
}
