/*
 * Contract for adding and removing androidx MenuProvider instances on a host.
 */
package unnamed;

public interface MenuProviderHost {
        void addMenuProvider(androidx.core.view.MenuProvider fragmentHolder);

        void removeMenuProvider(androidx.core.view.MenuProvider fragmentHolder);
    }
