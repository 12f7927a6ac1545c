/*
 * Mutable holder of two flags and an untyped value map, with no logic.
 */
package unnamed;

import java.util.Map;

public final class ConfigState {
    public boolean enabled;
    public boolean ready;
    public Map values;
}
