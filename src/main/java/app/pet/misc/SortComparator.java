/*
 * Puts several unrelated orderings behind one Comparator, picked by the mode given to the
 * constructor. The modes sort contacts by type, prefetch tasks by priority, values by natural
 * order, int arrays by first element, SortableItem by sortOrder, reflected methods by name and
 * return type, and views by elevation.
 */
package app.pet.misc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obrenix.phonegt.bean.Contact;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
   public final int compare;

   public SortComparator(int compare) {
      this.compare = compare;
   }

   @Override
   public final int compare(Object first, Object second) {
      int result = 0;
      switch(this.compare) {
      // Ascending by type; if either contact is null the two compare equal.
      case 0:
         Contact contact = (Contact)first;
         Contact otherContact = (Contact)second;
         if (contact != null && otherContact != null) {
            result = contact.getType();
            int otherType = otherContact.getType();
            result -= otherType;
         }

         return result;
      case 1:
         PrefetchTask lhs = (PrefetchTask)first;
         PrefetchTask rhs = (PrefetchTask)second;
         RecyclerView lhsView = lhs.view;
         // Tasks with a view come first, then immediate ones, then by velocity and distance
         if ((lhsView == null) != (rhs.view == null)) {
            return lhsView == null ? 1 : -1;
         }

         if (lhs.immediate != rhs.immediate) {
            return lhs.immediate ? -1 : 1;
         }

         // Higher velocity sorts first because lhs is subtracted from rhs; ties go to the smaller
         // distance.
         result = rhs.viewVelocity - lhs.viewVelocity;
         if (result != 0) {
            return result;
         }

         return lhs.distanceToItem - rhs.distanceToItem;
      case 2:
         Comparable comparable = (Comparable)first;
         Comparable otherComparable = (Comparable)second;
         return comparable.compareTo(otherComparable);
      case 3:
         // Arrays sort by their first element only, so {2, 9} comes before {5, 0}.
         int[] pair = (int[])first;
         int[] otherPair = (int[])second;
         result = pair[0];
         int otherKey = otherPair[0];
         return result - otherKey;
      case 4:
         SortableItem item = (SortableItem)first;
         SortableItem otherItem = (SortableItem)second;
         result = item.sortOrder;
         int otherOrder = otherItem.sortOrder;
         return result - otherOrder;
      case 5:
         // Methods sort by name. For equal names with different return types, the one returning
         // the wider type comes first, so Object comes before String; unrelated types compare
         // equal.
         Method method = (Method)first;
         Method otherMethod = (Method)second;
         String name = method.getName();
         String otherName = otherMethod.getName();
         int nameOrder = name.compareTo(otherName);
         if (nameOrder == 0) {
            Class returnType = method.getReturnType();
            Class otherReturnType = otherMethod.getReturnType();
            if (!returnType.equals(otherReturnType)) {
               boolean assignable = returnType.isAssignableFrom(otherReturnType);
               if (assignable) {
                  return -1;
               }

               assignable = otherReturnType.isAssignableFrom(returnType);
               if (assignable) {
                  return 1;
               }
            }

            return 0;
         }

         return nameOrder;
      default:
         // Views sort by elevation, highest z first. Equal values, and any comparison involving
         // NaN, give 0.
         View view = (View)first;
         View otherView = (View)second;
         result = 0;
         float z = view.getZ();
         float otherZ = otherView.getZ();
         if (z > otherZ) {
            result = -1;
         } else {
            if (!(z < otherZ)) {
               return 0;
            }

            result = 1;
         }

         return result;
      }
   }
}
