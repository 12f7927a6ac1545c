/*
 * Computes how far an anchor's offset can reach downward (minOffset) or upward (maxOffset) by
 * walking the anchor graph from a starting offset. Each method recurses into targets owned by
 * other resolvers, adding each link's distance. When the anchor is the resolver's far side, it
 * also crosses the resolver by its resolved size. A FixedDimensionResolver ends a branch at the
 * offset it was given.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainBounds {

  public DimensionResolver root;
  public ArrayList children;

  /**
   * Example: a resolver is resolved to 100, and its start anchor has distance 10 and no targets.
   * From the end anchor at 0, startPotential is −100, so the result is min(0, −100, −110) = −110.
   */
  public static long minOffset(final AnchorState anchor, final long defaultOffset) {
    final DimensionResolver resolver = anchor.resolver;

    if (resolver instanceof FixedDimensionResolver) return defaultOffset;

    final ArrayList< DimensionListener > targets = anchor.targets;
    final int targetSize = targets.size();

    long offset = defaultOffset;

    for (int index = 0; index < targetSize; index++) {
      final DimensionListener target = targets.get(index);

      if (target instanceof AnchorState) {
        final AnchorState targetAnchor = (AnchorState) target;

        // Targets on the anchor's own resolver are skipped here; crossing that resolver is handled
        // only by the end-anchor step below.
        if (targetAnchor.resolver != resolver) {
          offset = Math.min(offset, minOffset(targetAnchor, defaultOffset + targetAnchor.distance));
        }
      }
    }

    if (anchor == resolver.endAnchor) {
      final long resolvedValue = resolver.getResolvedValue();
      final AnchorState oppositeAnchor = resolver.startAnchor;
      final long startPotential = minOffset(oppositeAnchor, defaultOffset - resolvedValue);
      offset = Math.min(offset, Math.min(startPotential, defaultOffset - resolvedValue - oppositeAnchor.distance));
    }

    return offset;
  }

  public static long maxOffset(final AnchorState anchor, final long defaultOffset) {
    final DimensionResolver resolver = anchor.resolver;

    if (resolver instanceof FixedDimensionResolver) return defaultOffset;

    final ArrayList< DimensionListener > targets = anchor.targets;
    final int targetSize = targets.size();

    long offset = defaultOffset;

    for (int index = 0; index < targetSize; index++) {
      final DimensionListener target = targets.get(index);

      if (target instanceof AnchorState) {
        final AnchorState targetAnchor = (AnchorState) target;

        if (targetAnchor.resolver != resolver) {
          offset = Math.max(offset, maxOffset(targetAnchor, defaultOffset + targetAnchor.distance));
        }
      }
    }

    if (anchor == resolver.startAnchor) {
      final long resolvedValue = resolver.getResolvedValue();
      final AnchorState oppositeAnchor = resolver.endAnchor;
      final long startPotential = maxOffset(oppositeAnchor, defaultOffset + resolvedValue);

      offset = Math.max(offset, Math.max(startPotential, defaultOffset + resolvedValue - oppositeAnchor.distance));
    }

    return offset;
  }
}
