/*
 * Mutable state code plus expiry in epoch milliseconds; 0 or less means none.
 */
package ui.animation;

public final class TimedState {
    public int code;
    public long expiresAt;

    public TimedState(int code, long expiresAt) {
        this.code = code;
        this.expiresAt = expiresAt;
    }
}
