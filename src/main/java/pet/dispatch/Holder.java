package pet.dispatch;

/**
 * Marks the self-referencing SceneHandler (kind 14) that its holder builds.
 */
public interface Holder {
}
