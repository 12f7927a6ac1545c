/*
 * Static helper that returns the values collection of a Guava BiMap passed in.
 */
package unnamed;

import com.google.common.collect.BiMap;

import java.util.Collection;

public abstract class BiMapValues {
  public static Collection values(BiMap inverse)
  {
    return inverse.values();
  }
}
