/*
 * Describes one of two primitive array kinds by an int code, where 0 selects byte arrays and any
 * other value selects int arrays; every method switches on that code to give length, element size
 * in bytes, a pool label or a new array.
 */
package unnamed;

public final class ArrayPoolType {
   public final int kind;

   public ArrayPoolType(int kind) {
      this.kind = kind;
   }

   /**
    * The array is cast to the kind's type, so passing the other kind throws ClassCastException,
    * for example a byte[] when kind is 1.
    */
   public final int length(Object array) {
      switch(this.kind) {
      case 0:
         return ((byte[])array).length;
      default:
         return ((int[])array).length;
      }
   }

   public final int elementSize() {
      switch(this.kind) {
      case 0:
         return 1;
      default:
         return 4;
      }
   }

   public final String poolName() {
      switch(this.kind) {
      case 0:
         return "ByteArrayPool";
      default:
         return "IntegerArrayPool";
      }
   }

   public final Object newArray(int size) {
      switch(this.kind) {
      case 0:
         return new byte[size];
      default:
         return new int[size];
      }
   }
}
