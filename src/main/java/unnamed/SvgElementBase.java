/*
 * Abstract SvgNode subtype that adds one public Bounds field, root.
 */
package unnamed;

public abstract class SvgElementBase extends SvgNode {
    public Bounds root;
}
