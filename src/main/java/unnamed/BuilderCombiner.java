/*
 * Merges two Guava immutable-collection builders into one, with the int kind fixed at construction
 * choosing the builder type that both arguments are cast to. Kinds 0 to 9, and the default, pass
 * the second builder to the first builder's combine method and return what that call returns. Kind
 * 10 instead hands both arguments, as Multisets, to ImmutableSortedMultiset.g. The operator is
 * raw, so each instance must be given builders of the type its kind expects.
 */
package unnamed;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Multiset;

import java.util.function.BinaryOperator;

public final class BuilderCombiner implements BinaryOperator {
    /**
     * Selects the branch in apply. Values 0 to 10 map to specific builder types, and every other
     * value, negative ones included, falls to the table builder case.
     */
    public final int kind;


    public BuilderCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object first, Object second) {
        Object result;
        // Each branch casts both arguments before calling anything, so an argument whose runtime
        // type does not match the kind throws ClassCastException. Example: kind 4 with two
        // ImmutableList.Builder arguments calls first.combine(second).
        switch (this.kind) {
            case 0:
                result = ((ImmutableRangeMap.Builder)first).combine((ImmutableRangeMap.Builder)second);
                break;
            case 1:
                result = ((ImmutableSortedMap.Builder)first).combine((ImmutableSortedMap.Builder)second);
                break;
            case 2:
                result = ((ImmutableBiMap.Builder)first).combine((ImmutableBiMap.Builder)second);
                break;
            case 3:
                result = ((ImmutableRangeSet.Builder)first).combine((ImmutableRangeSet.Builder)second);
                break;
            case 4:
                result = ((ImmutableList.Builder)first).combine((ImmutableList.Builder)second);
                break;
            case 5:
                result = ((ImmutableSet.Builder)first).combine((ImmutableSet.Builder)second);
                break;
            case 6:
                result = ((ImmutableMap.Builder)first).combine((ImmutableMap.Builder)second);
                break;
            case 7:
                result = ((ImmutableSortedSet.Builder)first).combine((ImmutableSortedSet.Builder)second);
                break;
            case 8:
                result = ((ImmutableListMultimap.Builder)first).combine((ImmutableListMultimap.Builder)second);
                break;
            case 9:
                result = ((ImmutableSetMultimap.Builder)first).combine((ImmutableSetMultimap.Builder)second);
                break;
            case 10:
                // This is the only branch that works on Multiset values rather than on builders.
                result = ImmutableSortedMultiset.g((Multiset) first, (Multiset) second);
                break;
            default:
                result = ((ImmutableTable.Builder)first).combine((ImmutableTable.Builder)second);
        }

        return result;
    }
}
