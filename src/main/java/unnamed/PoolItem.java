/*
 * Declares an item with a value, a recycle call, an int kind and its class.
 */
package unnamed;

public interface PoolItem {
   Object get();

   void recycle();

   int getKind();

   Class getItemClass();
}
