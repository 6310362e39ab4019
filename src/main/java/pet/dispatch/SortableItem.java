package pet.dispatch;

/**
 * An item with nine strength values, as SceneHandler.toString (kind 13) prints them; its own
 * toString gives its name.
 */
public class SortableItem {
    /**
     * Always nine slots, each 0 until set.
     */
    public final float[] strengths = new float[9];
    public String name;

    @Override
    public String toString() {
        return this.name == null ? "" : this.name;
    }
}
