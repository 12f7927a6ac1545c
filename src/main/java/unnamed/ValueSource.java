/*
 * Supplies a value that can be reset; reading it may fail with an IOException.
 */
package unnamed;

public interface ValueSource {
    public void reset();

    public Object getValue() throws java.io.IOException;
}
