/*
 * Implements a Guava Function that applies one of eight conversions chosen by the kind fixed at
 * construction: an Iterable's iterator, a Range bound, an ImmutableMultiset copy, or static
 * helpers on ClosingFuture.Combiner, MediaType and TreeBasedTable. The input is cast to the type
 * its kind expects, so any other type throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Range;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.util.Collection;
import java.util.Map;

public final class FunctionAdapter implements Function {
   public final int kind;

   public FunctionAdapter(int kind) {
      this.kind = kind;
   }

   /**
    * Kinds 3 and 4 both return the lower bound, and kind 7 and any other value fall through to the
    * TreeBasedTable helper.
    */
   @Override
   public final Object apply(Object input) {
      Object result = null;
      switch(this.kind) {
      case 0:
         result = ClosingFuture.Combiner.a((ClosingFuture)input);
         break;
      case 1:
         result = ((Iterable)input).iterator();
         break;
      case 2:
         result = ((Range)input).upperBound();
         break;
      case 3:
         result = ((Range)input).lowerBound();
         break;
      case 4:
         result = ((Range)input).lowerBound();
         break;
      case 5:
         result = MediaType.a((String)input);
         break;
      case 6:
         result = ImmutableMultiset.copyOf((Collection)input);
         break;
      default:
         result = TreeBasedTable.a((Map)input);
         break;
      }

      return result;
   }
}
