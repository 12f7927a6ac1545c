/*
 * Reports the fixed node name "view" for an SVG element; all other behavior comes from its base
 * class.
 */
package unnamed;

public final class ViewLabelItem extends SvgElementBase implements NamedItem {
    @Override
    public final String getNodeName() {
        return "view";
    }
}
