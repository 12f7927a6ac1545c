/*
 * Resolves one widget's position and size along one axis from the anchors it is constrained to.
 * The anchors and the dimension are nodes in a dependency graph, and connect and connectAnchors
 * record which nodes each one waits on and which wait on it. resolveBetween works once both
 * opposing targets are resolved. It fixes the size from the match mode when needed, then places
 * the start and end anchors, using bias when the size does not fill the space. Orientation 0
 * selects width and horizontal fields, and any other value selects height and vertical fields.
 */
package unnamed;

public abstract class DimensionResolver implements DimensionListener {
    public Anchor anchorType = Anchor.NONE;
    public DimensionBehavior dimensionBehavior;
    public final DimensionState dimension = new DimensionState(this);
    public ConstraintWidget widget;
    public int matchMode;
    public final AnchorState endAnchor = new AnchorState(this);
    public final AnchorState startAnchor = new AnchorState(this);
    public int margin = 0;
    public boolean resolved = false;
    public ChainBounds resolution;

    public DimensionResolver(ConstraintWidget widget) {
        this.widget = widget;
    }

    public abstract void applyDefaults();

    public abstract void applyHorizontal();

    public abstract void applyVertical();

    public abstract boolean canResolve();

    /**
     * Raises the size to the minimum, then caps it at the maximum only when that maximum is
     * positive, so a maximum of 0 means no cap. With minWidth 50 and maxWidth 200, 300 becomes 200
     * and 30 becomes 50. With maxWidth 0, 300 stays 300.
     */
    public final int clampToLimits(int dimension, int orientation) {
        int result;
        if (orientation == 0) {
            int maxSize = this.widget.maxWidth;
            int minSize = Math.max(this.widget.minWidth, dimension);
            if (maxSize > 0) {
                minSize = Math.min(maxSize, minSize);
            }
            result = minSize;
        } else {
            int maxSize = this.widget.maxHeight;
            int minSize = Math.max(this.widget.minHeight, dimension);
            if (maxSize > 0) {
                minSize = Math.min(maxSize, minSize);
            }
            result = minSize;
        }
        return result;
    }

    /**
     * Makes from wait on to with a fixed margin and lists from as a dependent of to, so both ends
     * of the edge are recorded.
     */
    public static void connect(AnchorState from, AnchorState to, int margin) {
        from.targets.add(to);
        from.margin = margin;
        to.dependents.add(from);
    }

    /**
     * Returns null when the connection has no target. Otherwise it takes the target widget's
     * resolver for this orientation and returns its start anchor for LEFT or TOP, its end anchor
     * for RIGHT or BOTTOM, and null for any other type.
     */
    public static AnchorState getAnchorFor(ConnectionAnchor source, int orientation) {
        AnchorState result = null;
        ConnectionAnchor target = source.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget widget = target.owner;
        DimensionResolver resolver;
        if (orientation == 0) {
            resolver = widget.horizontalResolver;
        } else {
            resolver = widget.verticalResolver;
        }
        switch (target.type) {
            case LEFT:
            case TOP:
                result = resolver.startAnchor;
                break;
            case RIGHT:
            case BOTTOM:
                result = resolver.endAnchor;
                break;
            default:
                break;
        }
        return result;
    }

    public static AnchorState getTargetAnchor(ConnectionAnchor source) {
        AnchorState result = null;
        ConnectionAnchor target = source.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget widget = target.owner;
        // The ordinal of the target type picks the resolver and anchor directly, so reordering
        // that enum changes the result. Ordinals not listed give null.
        switch (target.type.ordinal()) {
            case 1:
                result = widget.horizontalResolver.startAnchor;
                break;
            case 3:
                result = widget.horizontalResolver.endAnchor;
                break;
            case 2:
                result = widget.verticalResolver.startAnchor;
                break;
            case 5:
                result = widget.verticalResolver.baseline;
                break;
            case 4:
                result = widget.verticalResolver.endAnchor;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Like connect, but target waits on both anchor and this resolver's dimension, keeps margin as
     * marginMultiplier and state as marginDimension, and is listed as a dependent of both anchor
     * and state.
     */
    public final void connectAnchors(AnchorState target, AnchorState anchor, int margin, DimensionState state) {
        target.targets.add(anchor);
        target.targets.add(this.dimension);
        target.marginMultiplier = margin;
        target.marginDimension = state;
        anchor.dependents.add(target);
        state.dependents.add(target);
    }

    /**
     * Gives 0 until the dimension is resolved, so an unresolved size looks the same as a resolved
     * size of 0.
     */
    public long getResolvedValue() {
        long value = 0L;
        if (this.dimension.resolved) {
            value = this.dimension.value;
        }
        return value;
    }

    public final void resolveBetween(ConnectionAnchor from, ConnectionAnchor to, int orientation) {
        AnchorState startTarget = getTargetAnchor(from);
        AnchorState endTarget = getTargetAnchor(to);
        // Nothing happens until both targets are resolved, and until then every anchor of this
        // resolver is left as it was.
        if (startTarget.resolved && endTarget.resolved) {
            // Margins push inward from each target. A start target at 10 with margin 5 gives 15,
            // and an end target at 110 with margin 5 gives 105, so the distance is 90.
            int start = from.getMargin() + startTarget.value;
            int end = endTarget.value - to.getMargin();
            int distance = end - start;
            DimensionState dimensionState = this.dimension;
            // The size is derived here only for an unresolved match-constraint dimension. Any
            // other size must already be resolved for placement to go on.
            if (!dimensionState.resolved && this.dimensionBehavior == DimensionBehavior.MATCH_CONSTRAINT) {
                switch (this.matchMode) {
                    case 0:
                        // Mode 0 fills the space within the limits. Mode 1 takes the clamped wrap
                        // size, but never more than the space.
                        dimensionState.resolve(clampToLimits(distance, orientation));
                        break;
                    case 1:
                        dimensionState.resolve(Math.min(clampToLimits(dimensionState.wrapValue, orientation), distance));
                        break;
                    case 2:
                        // Mode 2 needs a parent whose size is resolved and rounds to the nearest
                        // value: a parent of 300 with percent 0.5 gives 150.5, which truncates to
                        // 150 before clamping.
                        ConstraintWidget parent = this.widget.parent;
                        if (parent != null) {
                            AnchorState parentDimension;
                            if (orientation == 0) {
                                parentDimension = parent.horizontalResolver.dimension;
                            } else {
                                parentDimension = parent.verticalResolver.dimension;
                            }

                            if (parentDimension.resolved) {
                                float percent;
                                if (orientation == 0) {
                                    percent = this.widget.percentWidth;
                                } else {
                                    percent = this.widget.percentHeight;
                                }

                                dimensionState.resolve(clampToLimits((int)(parentDimension.value * percent + 0.5F), orientation));
                            }
                        }
                        break;
                    case 3:
                        ConstraintWidget w = this.widget;
                        DimensionResolver horizontal = w.horizontalResolver;
                        DimensionBehavior matchConstraint = DimensionBehavior.MATCH_CONSTRAINT;
                        DimensionResolver vertical = w.verticalResolver;
                        // Mode 3 derives this size from the other axis through the ratio, but not
                        // when both axes are match-constraint in mode 3, because then neither axis
                        // has a size to start from.
                        if (horizontal.dimensionBehavior != matchConstraint || horizontal.matchMode != 3 || vertical.dimensionBehavior != matchConstraint || vertical.matchMode != 3) {
                            AnchorState other;
                            if (orientation == 0) {
                                other = vertical.dimension;
                            } else {
                                other = horizontal.dimension;
                            }

                            if (other.resolved) {
                                float ratio = w.dimensionRatio;
                                // Height is other / ratio and width is ratio × other, both
                                // rounded. A width of 200 with ratio 2 gives a height of 100, and
                                // a height of 200 gives a width of 400.
                                if (orientation == 1) {
                                    dimensionState.resolve((int)(other.value / ratio + 0.5F));
                                } else {
                                    dimensionState.resolve((int)(ratio * other.value + 0.5F));
                                }
                            }
                        }
                        break;
                }
            }

            // An unlisted mode or an unresolved input leaves the size unknown, so placement is
            // skipped.
            if (!dimensionState.resolved) {
                return;
            }

            int size = dimensionState.value;
            // When the size fits exactly, the anchors are pinned to the margin-adjusted bounds.
            if (size == distance) {
                this.startAnchor.resolve(start);
                this.endAnchor.resolve(end);
            } else {
                float bias;
                if (orientation == 0) {
                    bias = this.widget.horizontalBias;
                } else {
                    bias = this.widget.verticalBias;
                }

                // When both sides point at the same target anchor, the widget is centred on that
                // point: margins are dropped and bias is forced to 0.5.
                if (startTarget == endTarget) {
                    start = startTarget.value;
                    end = endTarget.value;
                    bias = 0.5F;
                }

                // The leftover space is split by bias and rounded. Start 10, end 110, size 60 and
                // bias 0.5 give 40 × 0.5 + 10.5 = 30.5, so the start is 30 and the end is 90.
                this.startAnchor.resolve((int)((end - start - size) * bias + (start + 0.5F)));
                this.endAnchor.resolve(this.startAnchor.value + this.dimension.value);
            }
        }
    }
}
