package unnamed;

import java.lang.ref.WeakReference;

/**
 * Holds the Owner weakly while keeping a strong reference to tag.
 */
public final class TaggedWeakReference extends WeakReference<Owner> {
    public final Object tag;

    public TaggedWeakReference(Owner owner, Object obj) {
        super(owner);
        this.tag = obj;
    }
}
