/*
 * Sorts byte arrays by their contents from a fixed index onward. It is a raw Comparator that casts
 * both arguments to byte[], so bytes before the offset never affect the order.
 */
package dnssec;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
   public final int offset;

   public ByteArrayComparator(int offset) {
      this.offset = offset;
   }

   // Compares unsigned bytes from the offset on; a shorter common prefix sorts first.
   @Override
   public final int compare(Object a, Object b) {
      byte[] array1 = (byte[])a;
      byte[] array2 = (byte[])b;
      int count = this.offset;

      while(count < array1.length && count < array2.length) {
         byte b1 = array1[count];
         byte b2 = array2[count];
         if (b1 != b2) {
            // Masking with 255 turns a byte such as -128 into 128, so it sorts after 127 instead
            // of before 0.
            return (b1 & 255) - (b2 & 255);
         }

         ++count;
      }

      return array1.length - array2.length;
   }
}
