/*
 * Holds the constants of a segment-based coroutine semaphore; all of them are set once, in the
 * static initializer.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class SemaphoreConfig {
   public static final int MAX_SPIN_CYCLES;
   public static final Symbol PERMIT_STATE;
   public static final Symbol TAKEN_STATE;
   public static final Symbol BROKEN_STATE;
   public static final Symbol CANCELLED_STATE;
   public static final int SEGMENT_SIZE;

   static {
      // Read from a JVM system property with default 100, accepted only within 1 to
      // Integer.MAX_VALUE.
      MAX_SPIN_CYCLES = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
      // Each Symbol is a distinct marker object compared by identity; its name string only aids
      // debugging.
      PERMIT_STATE = new Symbol("PERMIT");
      TAKEN_STATE = new Symbol("TAKEN");
      BROKEN_STATE = new Symbol("BROKEN");
      CANCELLED_STATE = new Symbol("CANCELLED");
      SEGMENT_SIZE = kotlinx.coroutines.internal.SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
   }

}
