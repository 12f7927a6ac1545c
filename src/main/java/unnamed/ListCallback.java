package unnamed;

import java.util.List;

/**
 * Receives a list once it has been loaded.
 */
public interface ListCallback {
    void onListLoaded(List list);
}
