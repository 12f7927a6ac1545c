package unnamed;

/**
 * The billing query that waits for a connection: product details (inventory) or owned purchases.
 */
public enum PurchaseQueryType {
    NONE,
    QUERY_INVENTORY,
    QUERY_PURCHASE
}
