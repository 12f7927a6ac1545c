package unnamed;

/** A segment of a segmented list; AppUtils2.castToSegment tells it from the list's closed marker. */
public class SavedStateSegment {
}
