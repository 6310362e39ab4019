package app.backup;

/**
 * Marks TaggedWrapper as a widget callback of the merged library kinds; nothing in the app calls
 * through it.
 */
public interface WidgetCallback {
}
