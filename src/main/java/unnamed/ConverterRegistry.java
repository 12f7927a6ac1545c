/*
 * Maps each combination of data, resource and transcode classes to a TypeEntry, and fills in a
 * shared default entry when none is given. Writes are synchronized on the map object itself, so
 * any other access to the map needs to lock that same object.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConverterRegistry {

    public final ArrayMap map = new ArrayMap();

    public final AtomicReference<MultiClassKey> pendingValue = new AtomicReference<>();

    public final void register(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            TypeEntry typeEntry) {
        synchronized (this.map) {
            // A null entry is replaced by defaultEntry, which the static initializer builds when
            // the class is initialised, before register can run.
            TypeEntry entry = typeEntry == null ? defaultEntry : typeEntry;
            this.map.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), entry);
        }
    }

    public static final TypeEntry defaultEntry;

    static {
        defaultEntry =
                new TypeEntry(
                        Object.class,
                        Object.class,
                        Object.class,
                        Collections.singletonList(
                                new DefaultEntry(
                                        Object.class,
                                        Object.class,
                                        Object.class,
                                        Collections.emptyList(),
                                        new BitmapTarget(),
                                        null)),
                        null);
    }
}
