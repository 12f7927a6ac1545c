package unnamed;

/**
 * Adds no members to Kotlin's collection marker (BaseCallback); it only narrows the type.
 */
public interface ResultCallback extends kotlin.jvm.internal.markers.KMappedMarker {
}
