package unnamed;

/**
 * ONE_TIME buys an in-app product; BASE_PLAN buys a subscription's base plan (the offer without an id).
 */
public enum PlanType {
    ONE_TIME,
    BASE_PLAN
}
