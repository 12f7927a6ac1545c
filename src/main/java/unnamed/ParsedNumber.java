/*
 * Reads an unsigned decimal number from a slice of a string and returns its value together with
 * the index just after its last digit.
 */
package unnamed;

public final class ParsedNumber {
   public final int endIndex;
   public final long value;

   public ParsedNumber(long value, int endIndex) {
      this.value = value;
      this.endIndex = endIndex;
   }

   public static ParsedNumber parse(int start, int end, String text) {
      // An empty or reversed range, a slice that does not begin with a digit, or a value above
      // Integer.MAX_VALUE all give null. Example: "12a" with start 0 and end 3 reads 12 and stops
      // at index 2.
      if(start >= end) {
         return null;
      } else {
         long result = 0L;

         int index;
         for(index = start; index < end; ++index) {
            int digit = text.charAt(index);
            if(digit < 48 || digit > 57) {
               break;
            }

            digit -= '0';
            result = result * 10L + (long)digit;
            if(result > 2147483647L) {
               return null;
            }
         }

         if(index == start) {
            return null;
         } else {
            return new ParsedNumber(result, index);
         }
      }
   }
}
