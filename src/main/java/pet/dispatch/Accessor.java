package pet.dispatch;

import java.lang.reflect.AccessibleObject;

/**
 * Opens a non-public constructor for SceneHandler.createAdapter (kind 9), so objects of classes
 * with a private no-args constructor can still be made.
 */
public class Accessor {
    public static final Accessor instance = new Accessor();

    public void makeAccessible(AccessibleObject object) {
        // Turns off Java access checks for this object in all later reflective calls.
        object.setAccessible(true);
    }
}
