/*
 * Holds two fixed public static int arrays: six values in itemAttrIds and three in listAttrIds.
 */
package app.pet.misc;

public abstract class ResourceIds {
   public static final int[] itemAttrIds = new int[]{2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487};
   public static final int[] listAttrIds = new int[]{2130969330, 2130969331, 2130969332};
}
