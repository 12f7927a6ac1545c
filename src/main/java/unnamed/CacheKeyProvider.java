/*
 * Marker interface that adds nothing to BaseListener and serves only as a distinct type.
 */
package unnamed;

public interface CacheKeyProvider extends BaseListener {
}
