/*
 * Builds a lookup that gives each PseudoClass constant a fixed case number, independent of the
 * order in which the constants are declared. The array is filled once, in the static initializer,
 * when the class loads.
 */
package unnamed;

/**
 * Maps each pseudo class constant to its case index for switch statements.
 */
public abstract class SelectorPseudoClassMap {
    /**
     * One slot per PseudoClass constant, indexed by ordinal; slots not assigned below stay 0,
     * which matches no case. For example, PSEUDO_CLASS_INDEX[PseudoClass.first_child.ordinal()] is
     * 1.
     */
    public static final int[] PSEUDO_CLASS_INDEX = new int[PseudoClass.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from PseudoClass at run time
        // raises NoSuchFieldError, leaves its slot at 0 and does not stop the rest.
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.first_child.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.last_child.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.only_child.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.first_of_type.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.last_of_type.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.only_of_type.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.root.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.empty.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.nth_child.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.nth_last_child.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.nth_of_type.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.nth_last_of_type.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers rise by one in listing order, so not gets 13 whatever its ordinal is.
            PSEUDO_CLASS_INDEX[PseudoClass.not.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.target.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.lang.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.link.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.visited.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.hover.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.active.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.focus.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.enabled.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.disabled.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.checked.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        // Last entry: the case numbers run without gaps from 1 to 24.
        try {
            PSEUDO_CLASS_INDEX[PseudoClass.indeterminate.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
    }
}
