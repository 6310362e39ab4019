package pet.dispatch;

/**
 * A recorded position that SceneHandler.removeRange and collapseRange shift when slots are
 * inserted before it or removed around it.
 */
public final class IntCallback {
    /**
     * Mutable so the range methods can shift it in place for everyone holding this object.
     */
    public int position;

    public IntCallback(int position) {
        this.position = position;
    }
}
