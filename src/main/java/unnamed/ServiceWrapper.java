/*
 * Holds one ServiceDelegate, fixed at construction, with no behavior of its own.
 */
package unnamed;

public final class ServiceWrapper {
    public final ServiceDelegate delegate;

    public ServiceWrapper(ServiceDelegate delegate) {
        this.delegate = delegate;
    }
}
