package game.menu;

/**
 * One list page that PetFragment listens to: the page code and the group of scene changes
 * (category) that a pick on that page leads to in PetFragment.onEventBusCome.
 */
public final class MenuEntry {
    /**
     * Equals the key that SceneRegistry.entries holds this entry under.
     */
    public final int code;
    public final int category;

    public MenuEntry(int code, int category) {
        this.code = code;
        this.category = category;
    }
}
