package unnamed;

/** Double-tap behaviour of a ZoomLayout: steppedZoom zooms in two steps before returning to the minimum. */
public final class TapListener {
    public boolean steppedZoom;
}
