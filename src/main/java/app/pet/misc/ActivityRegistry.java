/*
 * Holds one static list of activities shared across the process.
 */
package app.pet.misc;

import java.util.ArrayList;

public abstract class ActivityRegistry {

   public static final ArrayList activities = new ArrayList<>();
}
