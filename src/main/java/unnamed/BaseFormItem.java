package unnamed;

import java.util.ArrayList;

/**
 * BaseFormItem: Represents a form item element (label, children, styles, etc).
 */
public abstract class BaseFormItem extends FormElement {

    // --- Member Variables ---

    /** Item label */
    public String label;

    /** Selected state of the item */
    public Boolean selected;

    /** Style set for the item's start state */
    public StyleSet startValue;

    /** Style set for the item's end value */
    public StyleSet endValue;

    /** Collection of child form items */
    public ArrayList children;

    // --- Constructor ---

    /**
     * Default constructor, initializes member variables to null.
     */
    public BaseFormItem() {
        // All fields start null, so an unset value is distinct from false or an empty list;
        // selected is a Boolean so it can be null.
        label = null;
        selected = null;
        startValue = null;
        endValue = null;
        children = null;
    }

    // --- Overrides ---

    /**
     * Returns a string description of this form item.
     *
     * @return description string
     */
    @Override
    public final String toString() {
        // Final, so subclasses change the text through describe() instead.
        return describe();
    }
}
