package pet.dispatch;

/**
 * Linear interpolation for the animations that move along paths (the football keepy-up in
 * ixtevan/GameView2).
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** The value a fraction t of the way from a to b (t 0 gives a, t 1 gives b). */
    public static float lerp(float a, float b, float t) {
        // t is not clamped: a 0, b 10, t 1.5 gives 15.
        return a + (b - a) * t;
    }
}
