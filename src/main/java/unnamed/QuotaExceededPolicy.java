/*
 * Two enum constants, with ordinals 0 and 1 in declaration order.
 */
package unnamed;

public enum QuotaExceededPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST;

    private QuotaExceededPolicy() {
    }
}
