package pet.dispatch;

/**
 * StringBuilder helpers that SceneHandler.toString uses to build its text piece by piece.
 */
public final class Utils {
    private Utils() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        // A null first throws NullPointerException; a null second is appended as "null".
        return new StringBuilder(first).append(second);
    }
}
