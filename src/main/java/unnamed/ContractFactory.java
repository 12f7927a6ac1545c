package unnamed;

/**
 * Supplies the object an activity-result launcher registers with.
 */
public interface ContractFactory {
    Object apply();
}
