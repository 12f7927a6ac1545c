/*
 * Turns a SourceItem into a CompatResult through a single transform method.
 */
package unnamed;

public interface Transformer3 {
    CompatResult transform(SourceItem sourceItem);
}
