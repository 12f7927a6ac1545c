package unnamed;

/**
 * Adds no members to BaseCallback; it only narrows the type.
 */
public interface ResultCallback extends BaseCallback{
}
