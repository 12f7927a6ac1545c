package unnamed;

/**
 * What started a billing query or purchase; it is handed back with each billing callback.
 */
public enum PurchaseAction {
    INITIAL_SYNC,
    AUTO_SYNC,
    AUTO_SYNC_BY_PLAYSTORE,
    RESTORE,
    PURCHASE_IN_APP,
    PURCHASE_SUBS
}
