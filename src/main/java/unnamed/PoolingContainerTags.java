/*
 * Holds two fixed int constants, set once in the static initializer when the class loads.
 */
package unnamed;

public abstract class PoolingContainerTags {
    public static final int is_pooling_container_tag;

    public static final int pooling_container_listener_holder_tag;

    static {
        is_pooling_container_tag = 2131362484;
        pooling_container_listener_holder_tag = 2131362769;
    }
}
