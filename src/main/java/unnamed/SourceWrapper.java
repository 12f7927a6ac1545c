/*
 * Holds one Source, set once by the constructor, as a BaseSource.
 */
package unnamed;

public final class SourceWrapper extends BaseSource {
    public final Source source;

    public SourceWrapper(Source source2) {
        this.source = source2;
    }
}
