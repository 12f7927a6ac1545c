package unnamed;

/**
 * Adds and removes menu providers that are given as FragmentHolder objects.
 */
public interface MenuProviderHost {
        void addMenuProvider(FragmentHolder fragmentHolder);

        void removeMenuProvider(FragmentHolder fragmentHolder);
    }
