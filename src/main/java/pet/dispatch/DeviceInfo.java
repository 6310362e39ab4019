package pet.dispatch;

/**
 * What the bottom-sheet insets listener (SceneHandler.onApplyWindowInsets) needs from its sheet:
 * the sheet's behavior and whether the gesture inset is applied.
 */
public final class DeviceInfo {
    public final Object behavior;
    public final boolean gestureInsets;

    /**
     * Both fields are final; a different behavior or inset setting needs a new DeviceInfo.
     */
    public DeviceInfo(Object behavior, boolean gestureInsets) {
        this.behavior = behavior;
        this.gestureInsets = gestureInsets;
    }
}
