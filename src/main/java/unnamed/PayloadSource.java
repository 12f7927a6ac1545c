/*
 * Supplies a PayloadModel to callers through a single getter.
 */
package unnamed;

public interface PayloadSource {
   PayloadModel getPayload();
}
