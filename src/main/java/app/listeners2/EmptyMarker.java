/*
 * Declares an interface with no methods to implement.
 */
package app.listeners2;

public interface EmptyMarker {
}
