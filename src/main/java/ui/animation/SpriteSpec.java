/*
 * Pairs the key SpriteManager indexes specs by with an int slot.
 */
package ui.animation;

public final class SpriteSpec {
    public final String key;
    public final int slot;

    public SpriteSpec(String key, int slot) {
        this.key = key;
        this.slot = slot;
    }
}
