/*
 * Decides whether an NSEC span from current to next covers a name, using only label counts and
 * name text. For each bound it either cuts the name to the bound's label count or cuts the bound
 * to the name's, then compares the texts with String.compareTo. The name is rejected if it sorts
 * before current, or at or after next.
 */
package dnssec;

import dns.name.DnsName;
import dns.order.NameOrder;

public abstract class NsecSpan {
   public static final NameOrder defaultOrder;

   // Checks whether name lies between current and next in label-wise order.
   public static boolean nsecCovers(DnsName name, DnsName current, DnsName next) {
      int currentLength = current.getLabelCount();
      int nextLength = next.getLabelCount();
      int nameLength = name.getLabelCount();
      String fullName = name.text;
      if (nameLength > currentLength && !name.isChildOf(current)) {
         int compare = name.stripToLabels(currentLength).text.compareTo(current.text);
         if (compare < 0) {
            return false;
         }
      }

      if (nameLength <= currentLength) {
         int compare = fullName.compareTo(current.stripToLabels(nameLength).text);
         if (compare < 0) {
            return false;
         }
      }

      if (nameLength > nextLength && !name.isChildOf(next)) {
         int compare = name.stripToLabels(nextLength).text.compareTo(next.text);
         if (compare > 0) {
            return false;
         }
      }

      if (nameLength <= nextLength) {
         int compare = fullName.compareTo(next.stripToLabels(nameLength).text);
         // The upper bound is exclusive: a name whose text equals next is not covered, while one
         // equal to current passes the lower check.
         if (compare >= 0) {
            return false;
         }
      }

      boolean covers = true;
      return covers;
   }

   static {
      defaultOrder = NameOrder.DEFAULT;
   }
}
